/*
 * Holds a table or view of the exchange environment: its name, its view flag as text, an optional
 * priority and its columns in order.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A table or view; isView holds "true" or "false".
 */
public class Table {
    private String name;
    /**
     * The view flag is a String, not a boolean, so callers compare its text. It can also be null.
     */
    private String isView;
    /**
     * The priority is a boxed Integer, so it stays null until it is set.
     */
    private Integer priority;
    private List<Column> columns = new ArrayList<Column>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public void appendColumn(Column column) {
        columns.add(column);
    }
}
