package evriro.gsqlparser.nodes;

/**
 * IF condition THEN statements [ELSEIF|ELSIF ...] [ELSE statements] END IF. The else-if branches
 * come either as TElseIfSqlNode items or as a list of ELSIF statements (TElsifStmt).
 */
public class TIfSqlNode extends TParseTreeNode {
    private TExpression condition;
    private TStatementListSqlNode thenStmts;
    private TElseIfSqlNodeList elseIfList;
    private TStatementListSqlNode elsifStmts;
    private TStatementListSqlNode elseStmts;

    /** arg1: condition (TExpression); arg2: THEN statements (TStatementListSqlNode or null) */
    public void init(Object arg1, Object arg2) {
        condition = (TExpression) arg1;
        thenStmts = (TStatementListSqlNode) arg2;
    }

    /** arg1: condition; arg2: THEN statements; arg3: ELSE statements (TStatementListSqlNode or null) */
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        elseStmts = (TStatementListSqlNode) arg3;
    }

    /**
     * arg1: condition; arg2: THEN statements; arg3: else-if branches, a TElseIfSqlNodeList or a
     * TStatementListSqlNode of ELSIF statements, or null; arg4: ELSE statements or null
     */
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg4);
        if (arg3 instanceof TElseIfSqlNodeList) elseIfList = (TElseIfSqlNodeList) arg3;
        else elsifStmts = (TStatementListSqlNode) arg3;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TStatementListSqlNode getThenStmts() {
        return thenStmts;
    }

    public TElseIfSqlNodeList getElseIfList() {
        return elseIfList;
    }

    public TStatementListSqlNode getElsifStmts() {
        return elsifStmts;
    }

    public TStatementListSqlNode getElseStmts() {
        return elseStmts;
    }
}
