/*
 * Models CREATE TASK: it reads the task name and option list from a TCreateTaskSqlNode. It also
 * parses the task's embedded SQL body so the resulting statement can be returned by
 * getSqlStatement. The body is parsed with this task as its context. The options are kept as the
 * node's list without further parsing.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.nodes.snowflake.TCreateTaskSqlNode;
import evriro.gsqlparser.nodes.snowflake.TTaskOption;

import java.util.ArrayList;

public class TCreateTaskStmt extends TCustomSqlStatement {
    /**
     * The statement built from the task body; null until doParseStatement runs.
     */
    private TCustomSqlStatement sqlStatement;
    private TObjectName taskName;
    private ArrayList<TTaskOption> taskOptionList;

    public TCreateTaskStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreateTask;
    }

    public TCustomSqlStatement getSqlStatement() {
        return sqlStatement;
    }

    public TObjectName getTaskName() {
        return taskName;
    }

    public ArrayList<TTaskOption> getTaskOptionList() {
        return taskOptionList;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TCreateTaskSqlNode node = (TCreateTaskSqlNode) rootNode;
        taskName = node.getTaskName();
        // Marks the name's object type as task.
        taskName.setDbObjectType(EDbObjectType.task);
        TStatementSqlNode sqlNode = node.getSqlNode();
        // Order matters: the body statement is taken from the node only after doParse has run on
        // it with this task as context.
        sqlNode.doParse(this, ESqlClause.unknown);
        sqlStatement = sqlNode.getStmt();
        // Stores the node's own list reference, so changes to either are seen by both.
        taskOptionList = node.getTaskOptionList();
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
