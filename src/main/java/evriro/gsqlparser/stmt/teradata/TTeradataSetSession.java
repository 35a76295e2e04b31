/*
 * Holds a Teradata SET SESSION statement. After parsing, it copies the session type from the parse
 * node and, for the database form only, the target database name. Visitors see just this node, not
 * the name.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.teradata.TSetSessionSqlNode;

public class TTeradataSetSession extends TCustomSqlStatement {
    private TObjectName databaseName;

    public TObjectName getDatabaseName() {
        return databaseName;
    }
    /**
     * Only the database value makes doParseStatement fill databaseName; for unknown it stays null.
     */
    public enum ESetSessionType {unknown, database};

    public ESetSessionType getSetSessionType() {
        return setSessionType;
    }

    private ESetSessionType setSessionType;

    public TTeradataSetSession(EDbVendor dbvendor){
      super(dbvendor);
      sqlstatementtype = ESqlStatementType.sstteradatasetsession;
      
    }

    public int doParseStatement(TCustomSqlStatement psql) {
      // -1 reports that no parse node was produced, leaving both fields null.
      if (rootNode == null)return -1;
      super.doParseStatement(psql);
        TSetSessionSqlNode setSessionSqlNode = (TSetSessionSqlNode)rootNode;
        setSessionType = setSessionSqlNode.getSetSessionType();
        // Any session type other than database falls through without setting a name.
        switch (setSessionType) {
            case database:
                databaseName = setSessionSqlNode.getDatabaseName();
                break;
        }
      return 0;
    }

   public void accept(TParseTreeVisitor v){
     v.preVisit(this);
     v.postVisit(this);
   }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
