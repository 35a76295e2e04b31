/*
 * Holds the parts of a table partitioning clause: partition definitions, a partition count, a
 * partition type, column expressions, a column list and partition items. Only the definitions and
 * the count have setters here; the other fields are package-visible and are read back through
 * getters.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETablePartitionType;

import java.util.ArrayList;

public class TBaseTablePartition extends TParseTreeNode{
    private ArrayList<TPartitionDefinition> partitionDefinitions;
    private TConstant partitionNum;

    ETablePartitionType tablePartitionType;
    TExpressionList partitionColumnExprs;

    TObjectNameList columnList;
    ArrayList<TTablePartitionItem> tablePartitionItems;

    /**
     * The cast is unchecked, so a list holding another element type fails only when its elements
     * are read.
     */
    public void setPartitionDefinitions(Object partitionDefinitions) {
        this.partitionDefinitions = (ArrayList<TPartitionDefinition>) partitionDefinitions;
    }

    public ArrayList<TPartitionDefinition> getPartitionDefinitions() {
        return partitionDefinitions;
    }

    public void setPartitionNum(TConstant partitionNum) {
        this.partitionNum = partitionNum;
    }

    /**
     * A null wrapper keeps the current count; otherwise node1 must be a TConstant or null, or the
     * cast throws.
     */
    public void setPartitionNum(TDummy partitionNum) {
        if (partitionNum == null){
            return;
        }
        this.partitionNum = (TConstant)partitionNum.node1;
    }

    public TConstant getPartitionNum() {
        return partitionNum;
    }

    public TExpressionList getPartitionColumnExprs() {
        return partitionColumnExprs;
    }

    public ETablePartitionType getTablePartitionType() {
        return tablePartitionType;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public ArrayList<TTablePartitionItem>  getTablePartitionItems() {
        return tablePartitionItems;
    }
}
