/*
 * One row of a VALUES list, holding either a single expression or an expression list, and
 * resolving whichever is present.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TValueRowItem extends TParseTreeNode {
    private TExpression expr = null;
    private TExpressionList exprList = null;

    public TExpression getExpr() {
        return expr;
    }

    public TExpressionList getExprList() {
        return exprList;
    }

    /**
     * Values of any other type leave both fields null.
     */
    public void init(Object value) {
        if (value instanceof TExpression) {
            expr = (TExpression) value;
        }else if (value instanceof TExpressionList) {
            exprList = (TExpressionList)value;
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);

    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    /**
     * When both are set through the setters, expr wins and exprList is skipped.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation){
        if (this.expr != null){
            this.expr.doParse(psql,plocation);
        }else if (exprList != null){
            for (TExpression expr : exprList){
                expr.doParse(psql,plocation);
            }
        }
    }

    public void setExpr(TExpression expr) {
        this.expr = expr;
    }

    public void setExprList(TExpressionList exprList) {
        this.exprList = exprList;
    }
}
