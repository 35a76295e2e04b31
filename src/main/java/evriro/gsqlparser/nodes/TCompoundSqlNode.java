package evriro.gsqlparser.nodes;

/**
 * DB2 compound statement: BEGIN [ATOMIC] declarations statements END. The statement that holds it
 * (a block, procedure or trigger) parses both lists.
 */
public class TCompoundSqlNode extends TParseTreeNode {
    private TStatementListSqlNode declareStmts;
    private TStatementListSqlNode stmts;

    /** arg1: the statements (TStatementListSqlNode or null) */
    public void init(Object arg1) {
        stmts = (TStatementListSqlNode) arg1;
    }

    /** arg1: the declarations (TStatementListSqlNode or null); arg2: the statements (TStatementListSqlNode or null) */
    public void init(Object arg1, Object arg2) {
        declareStmts = (TStatementListSqlNode) arg1;
        stmts = (TStatementListSqlNode) arg2;
    }

    public TStatementListSqlNode getDeclareStmts() {
        return declareStmts;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }
}
