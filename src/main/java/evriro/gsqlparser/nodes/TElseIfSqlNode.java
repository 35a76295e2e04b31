/*
 * Holds one ELSEIF branch. init takes the condition and the raw statement-list node, and doParse
 * resolves both and copies each parsed statement into thenStatements. acceptChildren walks the
 * condition and that copied list, so a walk before doParse sees no branch statements.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;

/**
 * One ELSEIF condition THEN statements branch of an IF.
 */
public class TElseIfSqlNode extends TParseTreeNode {
    private TExpression condition;
    private TStatementListSqlNode thenStmts;
    private TStatementList thenStatements;

    /** arg1: condition (TExpression); arg2: THEN statements (TStatementListSqlNode or null) */
    public void init(Object arg1, Object arg2) {
        condition = (TExpression) arg1;
        thenStmts = (TStatementListSqlNode) arg2;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TStatementListSqlNode getThenStmts() {
        return thenStmts;
    }

    /** the statements of the branch, filled by doParse; never null */
    public TStatementList getThenStatements() {
        if (thenStatements == null) thenStatements = new TStatementList();
        return thenStatements;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (condition != null) condition.doParse(psql, plocation);
        // The condition is parsed even when there are no THEN statements; in that case the list is
        // left as it was.
        if (thenStmts == null) return;
        thenStmts.doParse(psql, plocation);
        // Cleared first so a second doParse rebuilds the list instead of extending it; two
        // statements parsed twice still give two entries.
        getThenStatements().clear();
        for (int i = 0; i < thenStmts.size(); i++) {
            getThenStatements().add(thenStmts.getStatementSqlNode(i).getStmt());
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (condition != null) condition.acceptChildren(v);
        getThenStatements().acceptChildren(v);
        v.postVisit(this);
    }
}
