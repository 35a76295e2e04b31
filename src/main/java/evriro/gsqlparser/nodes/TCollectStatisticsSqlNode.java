/*
 * Stores the table named in a statistics-collection node together with its column or index
 * entries. Both init forms set the table name and tag its object type; the two-argument form also
 * normalizes the entries.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.teradata.TCollectColumnIndex;

import java.util.ArrayList;

public class TCollectStatisticsSqlNode extends TParseTreeNode {
    private TObjectName tableName = null;
    private TObjectName columnName = null;
    private TObjectName indexName = null;
    private TObjectNameList columnList = null;
    private TSourceToken column_or_index = null;

    private TCollectColumnIndex columnIndex;
    private ArrayList<TCollectColumnIndex> columnIndexList;

    public TSourceToken getColumn_or_index() {
        return column_or_index;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TObjectName getColumnName() {
        return columnName;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public void init(Object table){
        tableName = (TObjectName)table;
        // object type 3: table
        ((TObjectName)table).setObjectType(3);
    }

    public TCollectColumnIndex getColumnIndex() {
        return columnIndex;
    }

    public ArrayList<TCollectColumnIndex> getColumnIndexList() {
        return columnIndexList;
    }

    /**
     * A single TCollectColumnIndex is kept as columnIndex and as the only element of a new list,
     * so getColumnIndexList returns a list either way. Any other argument is cast to a list, and
     * columnIndex is left unset.
     */
    public void init(Object table, Object columnIndexes){
        this.init(table);
        if (columnIndexes instanceof TCollectColumnIndex){
            columnIndex = (TCollectColumnIndex)columnIndexes;
            columnIndexList = new ArrayList<>();
            columnIndexList.add(columnIndex);
        }else{
            columnIndexList = (ArrayList<TCollectColumnIndex>)columnIndexes;
        }
    }
}
