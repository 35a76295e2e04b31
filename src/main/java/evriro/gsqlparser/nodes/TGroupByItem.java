/*
 * Holds one GROUP BY item in one of five shapes and records which one in groupingType. init(arg1)
 * picks groupingSets, empty or expression from the argument's runtime type, and init(arg1, arg2)
 * stores a ROLLUP or CUBE type with its items. doParse and acceptChildren forward to whichever of
 * the three child fields is non-null, so the empty set () parses nothing and visits only itself.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One GROUP BY item: an expression, ROLLUP (...), CUBE (...), GROUPING SETS (...) or the empty
 * grouping set ().
 */
public class TGroupByItem extends TParseTreeNode {

    public enum EGroupingType {expression, rollup, cube, groupingSets, empty}

    /**
     * Defaults to expression, so the expression branch of init(arg1) does not have to set it.
     */
    private EGroupingType groupingType = EGroupingType.expression;
    private TExpression expr;
    private TGroupingExpressionItemList rollupCubeItems;
    private TGroupingSetItemList groupingSetItems;

    /**
     * arg1: the expression (TExpression), the sets of GROUPING SETS (TGroupingSetItemList), or
     * null for the empty grouping set
     */
    @Override
    public void init(Object arg1) {
        // The list check comes before the null check; any other non-null argument is cast to
        // TExpression and throws ClassCastException if it is not one.
        if (arg1 instanceof TGroupingSetItemList) {
            groupingSetItems = (TGroupingSetItemList) arg1;
            groupingType = EGroupingType.groupingSets;
        } else if (arg1 == null) {
            // No child field is set, so getExpr, getRollupCubeItems and getGroupingSetItems all
            // return null.
            groupingType = EGroupingType.empty;
        } else {
            expr = (TExpression) arg1;
        }
    }

    /** arg1: EGroupingType.rollup or cube; arg2: its items (TGroupingExpressionItemList) */
    @Override
    public void init(Object arg1, Object arg2) {
        // The caller supplies the type, and the items land in rollupCubeItems for both ROLLUP and
        // CUBE.
        groupingType = (EGroupingType) arg1;
        rollupCubeItems = (TGroupingExpressionItemList) arg2;
    }

    public EGroupingType getGroupingType() {
        return groupingType;
    }

    public TExpression getExpr() {
        return expr;
    }

    public void setExpr(TExpression expr) {
        this.expr = expr;
        // The other child fields are not cleared, so doParse and acceptChildren still descend into
        // any of them that were set earlier.
        groupingType = EGroupingType.expression;
    }

    public TGroupingExpressionItemList getRollupCubeItems() {
        return rollupCubeItems;
    }

    public TGroupingSetItemList getGroupingSetItems() {
        return groupingSetItems;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (expr != null) expr.doParse(psql, plocation);
        if (rollupCubeItems != null) rollupCubeItems.doParse(psql, plocation);
        if (groupingSetItems != null) groupingSetItems.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Visits only this node; acceptChildren is the method that descends into the children.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        if (rollupCubeItems != null) rollupCubeItems.acceptChildren(v);
        if (groupingSetItems != null) groupingSetItems.acceptChildren(v);
        v.postVisit(this);
    }
}
