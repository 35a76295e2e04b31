/*
 * Describes one Teradata index or partition clause of a table definition. init fixes the index
 * kind first. It then stores partitioning levels for partitionBy, or index columns for every other
 * kind, and the three-argument form also records the index name. The unique, primary and all flags
 * and the order column are filled through setters afterwards. doParse parses the partition
 * expressions against the owning statement.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;

public class TIndexDefinition extends TParseTreeNode {
    public enum EIndexType {
        primaryKey, uniquePrimaryKey, noPrimaryKey,
        primaryAmp, partitionBy,
        uniqueKey, index, uniqueIndex,
        noPrimaryIndex, uniquePrimaryIndex, primaryIndex
    }

    private EIndexType indexType;

    private TObjectName indexName;
    private boolean unique;
    private boolean primary;
    private boolean all;
    private TObjectNameList indexColumns;

    private ArrayList<TPartitioningLevel> partitioningLevels;
    private TExpressionList partitionExprList;

    private TObjectName orderColumnName;

    public EIndexType getIndexType() {
        return indexType;
    }

    public ArrayList<TPartitioningLevel> getPartitioningLevels() {
        return partitioningLevels;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setOrderColumnName(TObjectName orderColumnName) {
        this.orderColumnName = orderColumnName;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public void init(Object arg1) {
        indexType = (EIndexType) arg1;
    }

    /**
     * For partitionBy, a single TPartitioningLevel is wrapped in a new one-element list, while a
     * list argument is stored as given. For example, passing one level gives a partitioningLevels
     * list of size 1. Every other kind treats arg2 as the column list.
     */
    public void init(Object arg1, Object arg2) {
        init(arg1);
        switch (indexType) {
            case partitionBy:
                if(arg2 instanceof TPartitioningLevel){
                    partitioningLevels = new ArrayList<>(  );
                    partitioningLevels.add((TPartitioningLevel) arg2);
                }else{
                    partitioningLevels = (ArrayList<TPartitioningLevel>) arg2;
                }
                break;
            default:
                indexColumns = (TObjectNameList) arg2;
        }
    }

    /**
     * Runs the two-argument init first, so the kind and the columns are in place before the name
     * is stored.
     */
    public void init(Object arg1, Object arg2,Object arg3) {
        init(arg1,arg2);
        indexName = (TObjectName)arg3;
    }


    public boolean isAll() {
        return all;
    }

    public TObjectNameList getIndexColumns() {
        return indexColumns;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public TObjectName getOrderColumnName() {
        return orderColumnName;
    }

    public TExpressionList getPartitionExprList() {
        return partitionExprList;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isUnique() {
        return unique;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void setIndexColumns(TObjectNameList indexColumns) {
        this.indexColumns = indexColumns;
    }

    /**
     * Parses the partition expressions from index 1 onward against psql in the given clause. With
     * three expressions, only the second and third are parsed. With a null or empty list, nothing
     * happens.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {

        //ignore the first expression.
        if (partitionExprList != null) {
            for (int i = 0; i < partitionExprList.size(); i++) {
                if (i == 0) continue;
                partitionExprList.getExpression(i).doParse(psql, plocation);
            }
        }
    }

}
