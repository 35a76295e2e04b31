/*
 * Describes KEY partitioning of a table: init marks the partition type as key and takes the
 * partition columns as an object-name list, while a separate flag tells whether it is used for
 * subpartitioning.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETablePartitionType;

public class TKeyPartitions extends TBaseTablePartition {
    /**
     * Stays false unless setSubpartition is called; init does not touch it.
     */
    private boolean isSubpartition = false;

    public TKeyPartitions() {
    }

    public void setSubpartition(boolean subpartition) {
        isSubpartition = subpartition;
    }

    public boolean isSubpartition() {
        return isSubpartition;
    }

    @Override
    public void init(Object columns) {
        tablePartitionType = ETablePartitionType.key;
        columnList =  (TObjectNameList) columns;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
