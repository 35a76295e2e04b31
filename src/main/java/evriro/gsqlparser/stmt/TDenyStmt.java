/*
 * Marks a parsed statement as a deny statement. doParseStatement only checks that a parse tree
 * exists, returning -1 without one and 0 otherwise, and reads nothing from it; visitors see only
 * this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDenyStmt extends TCustomSqlStatement {
    public TDenyStmt( EDbVendor dbvendor ){
        super( dbvendor );
        sqlstatementtype = ESqlStatementType.sstmssqldeny;

    }


    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null){
            return -1;
        }
        
        
        return 0;
    }

	@Override
	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	@Override
	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}
}
