/*
 * Holds a range partitioning specification. Depending on what the grammar supplies, this is a
 * column name list, a list of expressions, or a single range expression, with an optional interval
 * expression set separately. The visitor methods visit this node only and do not descend into the
 * stored parts.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETablePartitionType;

import java.util.ArrayList;

/**
 *
 * PARTITION BY RANGE (color) INTERVAL (NUMTOYMINTERVAL(1,'MONTH')) STORE IN (shop1,shop2)
 *
 */
public class TRangePartitions extends TBaseTablePartition {

    private TExpression rangeExpr;
    private TExpression intervalExpr;

    public TExpression getRangeExpr() {
        return rangeExpr;
    }

    public TExpression getIntervalExpr() {
        return intervalExpr;
    }

    @Override
    public void init(Object value) {
        tablePartitionType = ETablePartitionType.range;
        if ( value instanceof TObjectNameList ){
            columnList = (TObjectNameList)value;
        }else if ( value instanceof TExpressionList ){
            partitionColumnExprs = (TExpressionList)value;
        }else if ( value instanceof TExpression ){
            rangeExpr = (TExpression)value;
        }
    }

    public void setIntervalExpr(TExpression intervalExpr) {
        this.intervalExpr = intervalExpr;
    }

    @Override
    public void init(Object value, Object items) {
        // Items are stored as a raw ArrayList without checking their element type.
        init(value);
        tablePartitionItems = (ArrayList)items;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


}
