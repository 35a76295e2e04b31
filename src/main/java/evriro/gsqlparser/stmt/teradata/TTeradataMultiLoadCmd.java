/*
 * Represents a Teradata MultiLoad command as a statement with no parse tree of its own: parsing
 * and syntax checking do nothing but report success.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TTeradataMultiLoadCmd extends TCustomSqlStatement{
    public TTeradataMultiLoadCmd(EDbVendor dbvendor) {
        super(dbvendor);        
        sqlstatementtype = ESqlStatementType.sstteradataMultiLoad;
    }
    
  public int doParseStatement(TCustomSqlStatement psql) {
      return 0;
  }
  
  public void accept(TParseTreeVisitor v) {
    v.preVisit(this);

    v.postVisit(this);
  }
  
  public void acceptChildren(TParseTreeVisitor v) {
    v.preVisit(this);

    v.postVisit(this);
  }
  
  /**
   * Setting isparsed and returning 0 lets the command pass syntax checking without its text being
   * examined.
   */
  protected int dochecksyntax(TCustomSqlStatement psql){
    isparsed = true;
    return 0;
  }
}
