/*
 * Describes range partitioning with an optional interval expression and subpartition clause, built
 * on the partition fields of TBaseTablePartition. The one-argument init marks the partition type
 * and column list; the three-argument form also adds the partition items and subpartition clause.
 * Visitor methods visit only this node.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETablePartitionType;

import java.util.ArrayList;

public class TCompositeRangePartitions extends TBaseTablePartition{
    private TExpression intervalExpr;
    private TSubPartitionByClause subPartitionByClause;

    public TExpression getIntervalExpr() {
        return intervalExpr;
    }

    public void setIntervalExpr(TExpression intervalExpr) {
        this.intervalExpr = intervalExpr;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public TSubPartitionByClause getSubPartitionByClause() {
        return subPartitionByClause;
    }

    @Override
    public void init(Object columns) {
        // The partition type is set here and not at construction, so it holds only after init
        // runs.
        tablePartitionType = ETablePartitionType.composite_range;
        columnList = (TObjectNameList) columns;
    }

    public void init(Object columns, Object items, Object subPartition) {
        this.init(columns);
        this.tablePartitionItems = (ArrayList) items;
        this.subPartitionByClause = (TSubPartitionByClause) subPartition;
    }
}
