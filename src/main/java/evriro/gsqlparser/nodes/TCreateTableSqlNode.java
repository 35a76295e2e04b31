/*
 * Holds the parse result of a CREATE TABLE statement. The grammar calls one of the init overloads
 * with the table name and an optional body, then fills the remaining clauses through setters. The
 * init overloads chain, each calling the shorter one first, so the name is tagged as a table
 * before the body or query is stored. setBody sorts the body by its runtime type into columns,
 * constraints, query or LIKE name. acceptChildren walks the name, columns, constraints, LIKE table
 * and query in that order, while the option, partition and Hive fields are held for readers and
 * not walked.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;

/**
 * CREATE [kind] TABLE [IF NOT EXISTS] name [(columns and constraints)] [LIKE t] [options]
 * [partitions] [AS query]. The root node of TCreateTableSqlStatement.
 */
public class TCreateTableSqlNode extends TParseTreeNode {

    /**
     * Set only by init, which calls a method on it at once, so a null name throws
     * NullPointerException.
     */
    private TObjectName tableName;
    private ETableKind tableKind = ETableKind.etkBase;
    private boolean ifNotExists;
    /**
     * These two start as empty lists so getters and acceptChildren can use them without null
     * checks; a TTableElementList body replaces both with the lists it carries.
     */
    private TColumnDefinitionList columnList = new TColumnDefinitionList();
    private TPTNodeList<TConstraint> tableConstraints = new TPTNodeList<TConstraint>();
    private TSelectSqlNode subQueryNode;
    private TObjectName likeTableName;
    /**
     * The option, partition and Hive fields below stay null until a setter fills them.
     */
    private TPTNodeList<TCreateTableOption> tableOptions;
    private TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList;
    private TBaseTablePartition tablePartition;
    private TColumnDefinitionList hivePartitionColumns;
    private THiveRowFormat rowFormat;
    private THiveTableFileFormat tableFileFormat;
    private TObjectName tableLocation;
    private THiveTableProperties tableProperties;

    /** name: TObjectName of the table */
    @Override
    public void init(Object name) {
        tableName = (TObjectName) name;
        tableName.setDbObjectType(EDbObjectType.table);
    }

    /**
     * name: TObjectName; body: TTableElementList or TColumnDefinitionList of the element list,
     * TSelectSqlNode of AS query, or TObjectName of LIKE table
     */
    @Override
    public void init(Object name, Object body) {
        init(name);
        setBody(body);
    }

    /** name: TObjectName; elements: TTableElementList or TColumnDefinitionList, or null; query: TSelectSqlNode of AS */
    @Override
    public void init(Object name, Object elements, Object query) {
        // Runs after setBody, so query replaces any TSelectSqlNode that the elements argument
        // carried, even when query is null.
        init(name, elements);
        subQueryNode = (TSelectSqlNode) query;
    }

    /**
     * Chooses by runtime type: a null body, or one of any other type, matches no branch and leaves
     * the defaults. A TColumnDefinitionList replaces only the columns and keeps the empty
     * constraint list.
     */
    private void setBody(Object body) {
        if (body instanceof TTableElementList) {
            columnList = ((TTableElementList) body).getColumnDefinitions();
            tableConstraints = ((TTableElementList) body).getConstraints();
        } else if (body instanceof TColumnDefinitionList) {
            columnList = (TColumnDefinitionList) body;
        } else if (body instanceof TSelectSqlNode) {
            subQueryNode = (TSelectSqlNode) body;
        } else if (body instanceof TObjectName) {
            // Goes through the setter so the LIKE name is also tagged as a table.
            setLikeTableName((TObjectName) body);
        }
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public ETableKind getTableKind() {
        return tableKind;
    }

    public void setTableKind(ETableKind tableKind) {
        this.tableKind = tableKind;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    /** never null */
    public TColumnDefinitionList getColumnList() {
        return columnList;
    }

    /** never null */
    public TPTNodeList<TConstraint> getTableConstraints() {
        return tableConstraints;
    }

    public TSelectSqlNode getSubQueryNode() {
        return subQueryNode;
    }

    public void setSubQueryNode(TSelectSqlNode subQueryNode) {
        this.subQueryNode = subQueryNode;
    }

    public TObjectName getLikeTableName() {
        return likeTableName;
    }

    public void setLikeTableName(TObjectName likeTableName) {
        this.likeTableName = likeTableName;
        // Tagging here covers both setBody and outside callers; a null argument clears the field
        // without tagging.
        if (likeTableName != null) likeTableName.setDbObjectType(EDbObjectType.table);
    }

    /** table options (COMMENT, PARTITION BY, CLUSTER BY, WITH LOCATION, FILE_FORMAT ...) */
    public TPTNodeList<TCreateTableOption> getTableOptions() {
        return tableOptions;
    }

    public void setTableOptions(TPTNodeList<TCreateTableOption> tableOptions) {
        this.tableOptions = tableOptions;
    }

    /** MySQL ENGINE=..., DEFAULT CHARSET=..., COMMENT='...' */
    public TPTNodeList<TMySQLCreateTableOption> getMySQLTableOptionList() {
        return mySQLTableOptionList;
    }

    public void setMySQLTableOptionList(TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList) {
        this.mySQLTableOptionList = mySQLTableOptionList;
    }

    /** PARTITION BY RANGE/LIST/HASH/KEY (...) */
    public TBaseTablePartition getTablePartition() {
        return tablePartition;
    }

    public void setTablePartition(TBaseTablePartition tablePartition) {
        this.tablePartition = tablePartition;
    }

    /** Hive PARTITIONED BY (column type, ...) */
    public TColumnDefinitionList getHivePartitionColumns() {
        return hivePartitionColumns;
    }

    public void setHivePartitionColumns(TColumnDefinitionList hivePartitionColumns) {
        this.hivePartitionColumns = hivePartitionColumns;
    }

    public THiveRowFormat getRowFormat() {
        return rowFormat;
    }

    public void setRowFormat(THiveRowFormat rowFormat) {
        this.rowFormat = rowFormat;
    }

    public THiveTableFileFormat getTableFileFormat() {
        return tableFileFormat;
    }

    public void setTableFileFormat(THiveTableFileFormat tableFileFormat) {
        this.tableFileFormat = tableFileFormat;
    }

    /** Hive LOCATION 'path' */
    public TObjectName getTableLocation() {
        return tableLocation;
    }

    public void setTableLocation(TObjectName tableLocation) {
        this.tableLocation = tableLocation;
    }

    /** Hive TBLPROPERTIES (...) */
    public THiveTableProperties getTableProperties() {
        return tableProperties;
    }

    public void setTableProperties(THiveTableProperties tableProperties) {
        this.tableProperties = tableProperties;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Reports this node alone, with no children; acceptChildren is the deep walk.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (tableName != null) tableName.acceptChildren(v);
        // These two calls have no null checks and rely on columnList and tableConstraints holding
        // the defaults or the lists taken from the body.
        columnList.acceptChildren(v);
        tableConstraints.acceptChildren(v);
        if (likeTableName != null) likeTableName.acceptChildren(v);
        if (subQueryNode != null) subQueryNode.acceptChildren(v);
        v.postVisit(this);
    }
}
