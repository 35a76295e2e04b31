/*
 * Labeled node that stores a condition expression and a statement-list node, both set by one init
 * call and read through getters.
 */
package evriro.gsqlparser.nodes;

public class TRepeatSqlNode extends TNodeWithLabel {

    private TExpression condition = null;
    private TStatementListSqlNode stmts = null;

    public void init(Object expression,Object statementList) {
        this.condition = (TExpression)expression;
        this.stmts = (TStatementListSqlNode)statementList;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }
}
