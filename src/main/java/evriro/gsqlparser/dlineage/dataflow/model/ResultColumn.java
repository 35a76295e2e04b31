package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.dlineage.util.Pair3;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumn;

/**
 * A column of a result set, table or view. Creating it adds it to its result set. The pseudo
 * column RelationRows stands for the rows themselves (the target of fdr edges).
 */
public class ResultColumn {
    public static final String RELATION_ROWS = "RelationRows";

    protected final long id = ModelBindingManager.nextId();
    protected String name;
    protected String fullName;
    protected final ResultSet resultSet;
    protected TParseTreeNode columnObject;
    protected Pair3<Long, Long, String> start;
    protected Pair3<Long, Long, String> end;

    public ResultColumn(ResultSet resultSet, TParseTreeNode column) {
        this(resultSet, column, nameOf(column));
    }

    public ResultColumn(ResultSet resultSet, TParseTreeNode column, String name) {
        this.resultSet = resultSet;
        this.columnObject = column;
        this.name = name;
        this.fullName = resultSet.getName() + "." + name;
        this.start = column == null ? resultSet.getStart() : ModelBindingManager.startOf(column);
        this.end = column == null ? resultSet.getEnd() : ModelBindingManager.endOf(column);
        resultSet.getColumns().add(this);
    }

    private static String nameOf(TParseTreeNode column) {
        if (column instanceof TResultColumn) return ((TResultColumn) column).getDisplayName();
        if (column instanceof TObjectName) return ((TObjectName) column).getColumnNameOnly();
        return column == null ? "" : column.toString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Gives the column the node and spelling of the script that defines it (after metadata made it). */
    public void define(TParseTreeNode column, String name) {
        this.columnObject = column;
        this.name = name;
        this.fullName = resultSet.getName() + "." + name;
        this.start = ModelBindingManager.startOf(column);
        this.end = ModelBindingManager.endOf(column);
    }

    public String getFullName() {
        return fullName;
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public TParseTreeNode getColumnObject() {
        return columnObject;
    }

    public Pair3<Long, Long, String> getStart() {
        return start;
    }

    public Pair3<Long, Long, String> getEnd() {
        return end;
    }

    /** True for the pseudo column RelationRows. */
    public boolean isSystem() {
        return RELATION_ROWS.equals(name);
    }
}
