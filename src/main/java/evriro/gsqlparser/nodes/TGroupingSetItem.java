/*
 * Holds one set inside GROUPING SETS: either a single grouping expression item from init(arg1), or
 * a ROLLUP/CUBE type with its items from init(arg1, arg2). It reuses TGroupByItem.EGroupingType to
 * name ROLLUP or CUBE. doParse and acceptChildren descend into whichever child is non-null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One set of GROUPING SETS: a grouping expression item, or a ROLLUP/CUBE.
 */
public class TGroupingSetItem extends TParseTreeNode {

    private TGroupingExpressionItem groupingExpressionItem;
    /**
     * Stays null when the one-argument init built this set, and then getRollupCubeType returns
     * null.
     */
    private TGroupByItem.EGroupingType rollupCubeType;
    private TGroupingExpressionItemList rollupCubeItems;

    /** arg1: the set (TGroupingExpressionItem) */
    @Override
    public void init(Object arg1) {
        groupingExpressionItem = (TGroupingExpressionItem) arg1;
    }

    /** arg1: TGroupByItem.EGroupingType.rollup or cube; arg2: its items (TGroupingExpressionItemList) */
    @Override
    public void init(Object arg1, Object arg2) {
        rollupCubeType = (TGroupByItem.EGroupingType) arg1;
        rollupCubeItems = (TGroupingExpressionItemList) arg2;
    }

    public TGroupingExpressionItem getGroupingExpressionItem() {
        return groupingExpressionItem;
    }

    public TGroupByItem.EGroupingType getRollupCubeType() {
        return rollupCubeType;
    }

    public TGroupingExpressionItemList getRollupCubeItems() {
        return rollupCubeItems;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (groupingExpressionItem != null) groupingExpressionItem.doParse(psql, plocation);
        if (rollupCubeItems != null) rollupCubeItems.doParse(psql, plocation);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // The expression item is visited before the ROLLUP/CUBE items, between preVisit and
        // postVisit.
        v.preVisit(this);
        if (groupingExpressionItem != null) groupingExpressionItem.acceptChildren(v);
        if (rollupCubeItems != null) rollupCubeItems.acceptChildren(v);
        v.postVisit(this);
    }
}
