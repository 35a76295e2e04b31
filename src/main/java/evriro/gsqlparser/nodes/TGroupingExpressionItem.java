package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One item of ROLLUP/CUBE or of a grouping set: an expression or a parenthesized list (a, b).
 */
public class TGroupingExpressionItem extends TParseTreeNode {

    private TExpression expr;
    private TExpressionList exprList;

    /** arg1: the expression (TExpression) or the parenthesized list (TExpressionList) */
    @Override
    public void init(Object arg1) {
        if (arg1 instanceof TExpressionList) exprList = (TExpressionList) arg1;
        else expr = (TExpression) arg1;
    }

    public TExpression getExpr() {
        return expr;
    }

    public TExpressionList getExprList() {
        return exprList;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (expr != null) expr.doParse(psql, plocation);
        if (exprList != null) exprList.doParse(psql, plocation);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        if (exprList != null) exprList.acceptChildren(v);
        v.postVisit(this);
    }
}
