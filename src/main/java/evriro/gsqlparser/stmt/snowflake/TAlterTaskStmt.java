/*
 * Models a Snowflake ALTER TASK statement, keeping only the task name taken from node1 of a TDummy
 * parse node.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterTaskStmt extends TCustomSqlStatement {
    private TObjectName taskName;

    public void setTaskName(TObjectName taskName) {
        this.taskName = taskName;
    }

    public TObjectName getTaskName() {
        return taskName;
    }

    public TAlterTaskStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterTask;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // A null rootNode yields -1 and leaves taskName as it was.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        // Assumes the parser put the task name in node1; a different node type there raises
        // ClassCastException.
        TDummy node = (TDummy) rootNode;
        taskName = (TObjectName)node.node1;
        return 0;
    }

    /**
     * Visits only this statement; the task name is not walked.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
