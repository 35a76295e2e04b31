/*
 * Represents an ELSIF branch. The condition and an optional statement list node arrive through
 * init or the setters. doParseStatement then parses the condition and each nested statement node
 * in the context of this statement, and gathers the resulting statements into thenStatements. The
 * no-argument constructor uses the Oracle vendor. acceptChildren visits the condition, then the
 * branch statements.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementListSqlNode;

public class TElsifStmt extends TCustomSqlStatement {

    public TElsifStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TElsifStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_elsifstmt;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }


    private TExpression condition = null;
    private TStatementList thenStatements = null;

    /**
     * Created on first access, so callers and acceptChildren receive an empty list rather than
     * null when the branch has no statements.
     */
    public TStatementList getThenStatements() {
        if (thenStatements == null) {
            thenStatements = new TStatementList();
        }
        return thenStatements;
    }

    public TExpression getCondition() {
        return condition;
    }

    private TStatementListSqlNode thenStmts = null;

    /**
     * With only a condition, thenStmts stays null and the branch collects no statements.
     */
    public void init(Object expression) {
        condition = (TExpression) expression;
    }

    public void init(Object expression, Object statements) {
        condition = (TExpression) expression;
        thenStmts = (TStatementListSqlNode) statements;
    }

    /**
     * There is no root node check here. The condition must already be set through init or
     * setCondition, or the call on the next line fails.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);

        condition.doParse(this, ESqlClause.unknown);

        if (thenStmts != null) {
            thenStmts.doParse(this, ESqlClause.unknown);
            for (int i = 0; i < thenStmts.size(); i++) {
                // Each parsed statement node contributes its statement object, appended through
                // the getter so that the list exists before the first add.
                getThenStatements().add(thenStmts.getStatementSqlNode(i).getStmt());
            }
        }


        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        condition.acceptChildren(v);
        getThenStatements().acceptChildren(v);
        v.postVisit(this);
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }

    public void setThenStatements(TStatementList thenStatements) {
        this.thenStatements = thenStatements;
    }
}
