/*
 * Models a table or view in a schema. Columns sit in an insertion-ordered map keyed by a
 * vendor-normalized name, so adding, searching and getting all normalize the caller's name the
 * same way. The view flag and definition string are stored alongside the columns and are not read
 * by the column methods.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.util.SQLUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TSQLTable extends TSQLSchemaObject {
    private boolean isView = false;
    private String definition;

    public void setView(boolean view) {
        isView = view;
    }

    public boolean isView() {
        return isView;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getDefinition() {
        return definition;
    }

    public TSQLTable(TSQLSchema sqlSchema, String tableName) {
        super(sqlSchema, tableName, ESQLDataObjectType.dotTable);
    }

    public List<TSQLColumn> getColumnList() {
        List<TSQLColumn> columnList = new LinkedList<TSQLColumn>();
        Iterator<String> columns = columnMap.keySet().iterator();

        while (columns.hasNext()) {
            String column = columns.next();
            columnList.add(columnMap.get(column));
        }
        return columnList;
    }

    /**
     * Keys come from SQLUtil.getIdentifierNormalColumnName using this environment's vendor. Each
     * value keeps the name in the spelling it was first added with. The LinkedHashMap keeps
     * columns in the order they were first added.
     */
    private Map<String, TSQLColumn> columnMap = Collections.synchronizedMap(new LinkedHashMap<String, TSQLColumn>());

    public void addColumn(String columnName) {
        // A name whose normalized form is already present is ignored. So the first column added
        // under that key keeps its spelling and data type.
        if (!searchColumn(columnName)) {
            columnMap.put(SQLUtil.getIdentifierNormalColumnName(sqlEnv.getDBVendor(), columnName), new TSQLColumn(this, columnName));
        }
    }

    public void addColumn(String columnName, TTypeName columnDataType) {
        if (!searchColumn(columnName)) {
            columnMap.put(SQLUtil.getIdentifierNormalColumnName(sqlEnv.getDBVendor(), columnName), new TSQLColumn(this, columnName, columnDataType));
        }
    }

    public boolean searchColumn(String columnName) {
        return columnMap.containsKey(SQLUtil.getIdentifierNormalColumnName(sqlEnv.getDBVendor(), columnName));
    }

    /**
     * Returns null when no column matches the normalized name.
     */
    public TSQLColumn getColumn(String columnName) {
        return columnMap.get(SQLUtil.getIdentifierNormalColumnName(sqlEnv.getDBVendor(), columnName));
    }

    public ArrayList<String> getColumns(boolean columnNameOnly) {
        ArrayList<String> columns = new ArrayList<String>();
        for (String column : columnMap.keySet()) {
            TSQLColumn s = columnMap.get(column);
            if (columnNameOnly) {
                columns.add(s.name);
            } else {
                // Prefixes the table's own name, not its qualified name. For example, table orders
                // with column id gives "orders.id".
                columns.add(name + "." + s.name);
            }
        }
        return columns;
    }
}
