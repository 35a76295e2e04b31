/*
 * Loop node carrying a label from its base class and the statement list given to init, which is
 * null until then.
 */
package evriro.gsqlparser.nodes;

public class TLoopSqlNode extends TNodeWithLabel {
    private TStatementListSqlNode stmts = null;

    public TLoopSqlNode() {
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    @Override
    public void init(Object statements) {
        stmts = (TStatementListSqlNode) statements;
    }
}
