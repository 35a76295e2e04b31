package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.dlineage.util.Pair3;
import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of columns in the lineage model: an intermediate result set (a query's select list, a
 * function's value ...; type is set) or a table, view or routine (tableType is set).
 */
public class ResultSet {
    protected final long id = ModelBindingManager.nextId();
    protected String name;
    protected String server;
    protected String database;
    protected String schema;
    protected final ResultSetType type;
    protected String tableType;
    protected boolean temporary;
    protected boolean known;
    protected final TParseTreeNode node;
    protected Pair3<Long, Long, String> start;
    protected Pair3<Long, Long, String> end;
    protected final List<ResultColumn> columns = new ArrayList<>();

    /** An intermediate result set made from node. */
    public ResultSet(TParseTreeNode node, ResultSetType type) {
        this.node = node;
        this.type = type;
        this.name = type.getName();
        this.start = ModelBindingManager.startOf(node);
        this.end = ModelBindingManager.endOf(node);
    }

    /** A table, view or routine named by node (null for one known from metadata only). */
    public ResultSet(TParseTreeNode node, String name, String tableType) {
        this.node = node;
        this.type = null;
        this.name = name;
        this.tableType = tableType;
        this.start = ModelBindingManager.startOf(node);
        this.end = ModelBindingManager.endOf(node);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServer() {
        return server;
    }

    public String getDatabase() {
        return database;
    }

    public String getSchema() {
        return schema;
    }

    public void setQualifier(String server, String database, String schema) {
        this.server = server;
        this.database = database;
        this.schema = schema;
    }

    public ResultSetType getType() {
        return type;
    }

    /** "table", "view" or a routine kind; null for intermediate result sets. */
    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public boolean isTable() {
        return tableType != null;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    /** True when all its columns are known (from the query, the DDL or the metadata). */
    public boolean isKnown() {
        return known;
    }

    public void setKnown(boolean known) {
        this.known = known;
    }

    public TParseTreeNode getNode() {
        return node;
    }

    public Pair3<Long, Long, String> getStart() {
        return start;
    }

    public Pair3<Long, Long, String> getEnd() {
        return end;
    }

    public List<ResultColumn> getColumns() {
        return columns;
    }

    /** The column with that name, quotes and case ignored; null when there is none. */
    public ResultColumn getColumn(String name) {
        String n = ModelBindingManager.normalize(name);
        for (ResultColumn c : columns) {
            if (ModelBindingManager.normalize(c.getName()).equals(n)) return c;
        }
        return null;
    }
}
