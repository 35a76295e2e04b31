package evriro.gsqlparser.nodes;

/**
 * DB2 trigger action: [WHEN (condition)] followed by one statement or a compound statement.
 */
public class TTriggerAction extends TParseTreeNode {
    private TExpression whenExpr;
    private TStatementSqlNode stmtNode;
    private TCompoundSqlNode compoundSqlNode;

    /** arg1: the action, a TStatementSqlNode or a TCompoundSqlNode */
    public void init(Object arg1) {
        if (arg1 instanceof TCompoundSqlNode) compoundSqlNode = (TCompoundSqlNode) arg1;
        else stmtNode = (TStatementSqlNode) arg1;
    }

    /** arg1: WHEN condition (TExpression or null); arg2: the action, as in init(arg1) */
    public void init(Object arg1, Object arg2) {
        init(arg2);
        whenExpr = (TExpression) arg1;
    }

    public TExpression getWhenExpr() {
        return whenExpr;
    }

    public TStatementSqlNode getStmtNode() {
        return stmtNode;
    }

    public TCompoundSqlNode getCompoundSqlNode() {
        return compoundSqlNode;
    }
}
