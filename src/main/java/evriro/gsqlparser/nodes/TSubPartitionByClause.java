/*
 * Holds a subpartition clause: the partitioning kind (list, range or hash) and the columns it
 * uses. init sets both together by casting its arguments. Visitors see only this node, not the
 * column list.
 */
package evriro.gsqlparser.nodes;

public class TSubPartitionByClause extends TParseTreeNode{

    private ESubPartitionByType subPartitionByType;
    private TObjectNameList columnList;

    public static enum ESubPartitionByType {
        list,range,hash
    }

    public TSubPartitionByClause.ESubPartitionByType getSubPartitionByType() {
        return subPartitionByType;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public void init( Object type, Object columns )
    {
        subPartitionByType = (ESubPartitionByType) type;
        columnList = (TObjectNameList) columns;
    }

    public void accept(TParseTreeVisitor v)
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    public void acceptChildren(TParseTreeVisitor v)
    {
        v.preVisit( this );
        v.postVisit( this );
    }
}
