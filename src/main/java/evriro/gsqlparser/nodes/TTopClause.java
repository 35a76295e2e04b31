package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * TOP (expression) [PERCENT] [WITH TIES].
 */
public class TTopClause extends TParseTreeNode {

    private TExpression expr;
    private boolean percent;
    private boolean withties;

    /** expr: TExpression, the row count */
    @Override
    public void init(Object expr) {
        this.expr = (TExpression) expr;
    }

    /** expr: TExpression; percent: PERCENT token or null */
    @Override
    public void init(Object expr, Object percent) {
        init(expr);
        this.percent = percent != null;
    }

    /** expr: TExpression; percent: PERCENT token or null; withTies: TIES token or null */
    @Override
    public void init(Object expr, Object percent, Object withTies) {
        init(expr, percent);
        withties = withTies != null;
    }

    public TExpression getExpr() {
        return expr;
    }

    public boolean isPercent() {
        return percent;
    }

    public boolean isWithties() {
        return withties;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (expr != null) expr.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        v.postVisit(this);
    }
}
