/*
 * Models a column of a table in the environment, keeping its owning table and an optional data
 * type; the first constructor leaves the type null.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.nodes.TTypeName;

public class TSQLColumn extends TSQLObject {
    private TSQLTable sqlTable;
    private TTypeName columnDataType;

    public TSQLTable getSqlTable() {
        return sqlTable;
    }

    public TSQLColumn(TSQLTable sqlTable, String columnName) {
        super(sqlTable.getSqlEnv(), columnName, ESQLDataObjectType.dotColumn);
        this.sqlTable = sqlTable;
    }

    public TSQLColumn(TSQLTable sqlTable, String columnName, TTypeName dataType){
        super(sqlTable.getSqlEnv(), columnName, ESQLDataObjectType.dotColumn);
        this.sqlTable = sqlTable;
        if (dataType != null){
            // Stores a clone, so the column does not hold the caller's TTypeName instance.
            columnDataType = dataType.clone();
        }
    }

    public TTypeName getColumnDataType(){
        return columnDataType;
    }

    /**
     * Prints "N/A" when no type was given, e.g. "Column name: id, data type: N/A".
     */
    public String toString(){
        String ret = "Column name: " + this.name;
        if (columnDataType != null){
            ret = ret + ", data type: " + columnDataType.getDataType().toString();
        }else{
            ret = ret + ", data type: " + "N/A";
        }
        return ret;
    }
}
