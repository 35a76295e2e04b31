/*
 * Holds one WHEN ... THEN exception handler. init tags each exception name, OTHERS included, as a
 * variable. doParse parses the statement-list node and copies each statement into the statements
 * list. acceptChildren walks only that copied list, so the names are never visited and a walk
 * before doParse sees nothing.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;

/**
 * WHEN exception [OR exception ...] THEN statements. OTHERS is one of the exception names.
 */
public class TExceptionHandler extends TParseTreeNode {
    private TObjectNameList exceptionNames;
    private TStatementListSqlNode stmts;
    private TStatementList statements;

    /** arg1: the exception names (TObjectNameList); arg2: the statements (TStatementListSqlNode) */
    public void init(Object arg1, Object arg2) {
        exceptionNames = (TObjectNameList) arg1;
        stmts = (TStatementListSqlNode) arg2;
        // A null name list is accepted and skips the tagging.
        if (exceptionNames != null) {
            for (TObjectName name : exceptionNames) name.setDbObjectType(EDbObjectType.variable);
        }
    }

    public TObjectNameList getExceptionNames() {
        return exceptionNames;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    /** the statements of the handler, filled by doParse; never null */
    public TStatementList getStatements() {
        if (statements == null) statements = new TStatementList();
        return statements;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Without a statement node nothing is parsed and the list stays as it was, possibly empty.
        if (stmts == null) return;
        stmts.doParse(psql, plocation);
        // Clearing first keeps repeated doParse calls from adding the same statements twice.
        getStatements().clear();
        for (int i = 0; i < stmts.size(); i++) {
            getStatements().add(stmts.getStatementSqlNode(i).getStmt());
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getStatements().acceptChildren(v);
        v.postVisit(this);
    }
}
