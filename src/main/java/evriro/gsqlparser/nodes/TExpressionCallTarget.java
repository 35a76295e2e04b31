/*
 * Wraps one expression used as a call target. doParse hands resolution straight to that expression
 * and acceptChildren descends into it, so expr must be set by init or setExpr before either runs.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TExpressionCallTarget extends TParseTreeNode {
    private TExpression expr;

    public void setExpr(TExpression expr) {
        this.expr = expr;
    }

    public TExpression getExpr() {
        return expr;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        this.expr.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        expr.acceptChildren(v);
        v.postVisit(this);
    }

    public void init(Object value) {
        this.expr = (TExpression) value;
    }
}
