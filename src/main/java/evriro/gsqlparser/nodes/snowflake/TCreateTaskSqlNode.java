/*
 * Holds a task's name, the statement it runs and its option list, built by init overloads that
 * chain: the three-argument form calls the two-argument form, which calls the one-argument form.
 * Any argument that is not supplied leaves its field null.
 */
package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

import java.util.ArrayList;

public class TCreateTaskSqlNode extends TParseTreeNode {
    private TObjectName taskName;
    private TStatementSqlNode sqlNode;

    public TObjectName getTaskName() {
        return taskName;
    }

    @Override
    public void init(Object arg1) {
        this.taskName = (TObjectName) arg1;
    }

    public TStatementSqlNode getSqlNode() {
        return sqlNode;
    }

    public ArrayList<TTaskOption> getTaskOptionList() {
        return taskOptionList;
    }

    private ArrayList<TTaskOption> taskOptionList;

    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        this.sqlNode = (TStatementSqlNode) arg2;
    }

    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        // The list is stored as given, without being copied.
        this.taskOptionList = (ArrayList<TTaskOption>) arg3;
    }
}
