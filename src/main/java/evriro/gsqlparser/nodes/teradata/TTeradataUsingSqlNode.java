package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

/**
 * Teradata USING ( variable type, ... ) followed by the request that reads the variables.
 */
public class TTeradataUsingSqlNode extends TParseTreeNode {
    private TColumnDefinitionList columnDefinitionList;
    private TStatementSqlNode stmtSqlNode;

    /** arg1: the variable definitions (TColumnDefinitionList); arg2: the request (TStatementSqlNode) */
    public void init(Object arg1, Object arg2) {
        columnDefinitionList = (TColumnDefinitionList) arg1;
        stmtSqlNode = (TStatementSqlNode) arg2;
    }

    public TColumnDefinitionList getColumnDefinitionList() {
        return columnDefinitionList;
    }

    public TStatementSqlNode getStmtSqlNode() {
        return stmtSqlNode;
    }
}
