/*
 * Holds a WHILE loop's condition and its statement list, both set together by init from untyped
 * parser values; any label comes from the base class.
 */
package evriro.gsqlparser.nodes;

public class TWhileSqlNode extends TNodeWithLabel {
    private TExpression condition = null;
    private TStatementListSqlNode stmts = null;


    public void init(Object expr, Object statements) {
        condition = (TExpression) expr;
        stmts = (TStatementListSqlNode) statements;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }
}
