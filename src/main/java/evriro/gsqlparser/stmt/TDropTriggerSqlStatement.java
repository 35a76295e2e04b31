/*
 * Reads a DROP TRIGGER statement from its TDummy root: node1 gives the trigger name, and node2,
 * when present, gives the table the trigger belongs to. Visitors see only the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropTriggerSqlStatement extends TCustomSqlStatement {

    private TObjectName tableName;
    private TObjectName triggerName;

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectName getTriggerName() {
        return triggerName;
    }

    public TDropTriggerSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstpostgresqlDropTrigger;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;
        triggerName = (TObjectName) dummy.node1;
        // When node2 is absent, tableName keeps its prior value, which is null on a new statement.
        if (dummy.node2 != null){
            tableName = (TObjectName) dummy.node2;
        }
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

}
