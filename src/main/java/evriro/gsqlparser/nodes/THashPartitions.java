/*
 * Describes hash partitioning or subpartitioning, keeping the partitioning key and an optional
 * partition quantity item.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETablePartitionType;

public class THashPartitions extends TBaseTablePartition {

    private boolean isSubpartition;

    private TExpression hashExpr;
    private TTablePartitionItem hashPartitionsByQuantity;


    /**
     * Only this setter changes the flag; init leaves it as it is.
     */
    public void setSubpartition(boolean subpartition) {
        isSubpartition = subpartition;
    }

    public boolean isSubpartition() {
        return isSubpartition;
    }

    public TExpression getHashExpr() {
        return hashExpr;
    }

    public TTablePartitionItem getHashPartitionsByQuantity() {
        return hashPartitionsByQuantity;
    }


    /**
     * Always sets the partition type to hash, then stores the key according to its runtime type. A
     * name list goes to columnList, an expression list to partitionColumnExprs and a single
     * expression to hashExpr. Anything else, including null, stores nothing.
     */
    public void init(Object partitionBy) {

        this.tablePartitionType = ETablePartitionType.hash;

        if (partitionBy instanceof TObjectNameList) {
            columnList = (TObjectNameList) partitionBy;
        } else if (partitionBy instanceof TExpressionList) {
            partitionColumnExprs = (TExpressionList) partitionBy;
        } else if (partitionBy instanceof TExpression) {
            hashExpr = (TExpression) partitionBy;
        }

    }

    /**
     * Stores the key through the one-argument form, then casts the quantity item; a null quantity
     * leaves that item null.
     */
    public void init(Object partitionBy, Object quantity) {

        this.init(partitionBy);

        hashPartitionsByQuantity = (TTablePartitionItem) quantity;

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
