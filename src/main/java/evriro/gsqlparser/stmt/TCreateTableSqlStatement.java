/*
 * Builds the analyzed form of a CREATE TABLE statement from its TCreateTableSqlNode and records
 * the new table in the SQL environment. doParseStatement first resolves and marks the target
 * table, then parses column definitions, Hive partition columns and constraints against it. After
 * that it handles the LIKE table, the table options, the Hive settings and any AS query.
 * addToSQLEnv runs last because it reads the declared columns and the AS query's select list. The
 * comment, partition column and expression, and stage and file-format values come only through
 * their setters; of these, doParseStatement reads only the partition column list, and only when it
 * was set before the call.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TBaseTablePartition;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TCreateTableOption;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TMySQLCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStageLocation;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;
import evriro.gsqlparser.sqlenv.TSQLTable;

/**
 * CREATE TABLE, from a TCreateTableSqlNode: the new table is the target table (effect tetCreate,
 * or tetCreateAs with AS query), its columns are linked to it, the tables a constraint references
 * and a LIKE table join the statement's tables, the table options set their values here, and the
 * table with its columns is added to the SQL environment.
 */
public class TCreateTableSqlStatement extends TCustomSqlStatement {

    private TObjectName tableName;
    private ETableKind tableKind = ETableKind.etkBase;
    private boolean ifNotExists;
    /**
     * Starts as an empty list so that acceptChildren and getColumnList have a list before
     * doParseStatement runs; doParseStatement then replaces it with the node's list.
     */
    private TColumnDefinitionList columnList = new TColumnDefinitionList();
    private TPTNodeList<TConstraint> tableConstraints;
    private TSelectSqlStatement subQuery;
    private TObjectName likeTableName;
    private TPTNodeList<TCreateTableOption> tableOptions;
    private TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList;
    private TBaseTablePartition tablePartition;
    private TColumnDefinitionList hivePartitionColumns;
    private THiveRowFormat rowFormat;
    private THiveTableFileFormat tableFileFormat;
    private TObjectName tableLocation;
    private THiveTableProperties tableProperties;
    private TObjectName tableComment;
    /**
     * Filled only by setPartitionColumnList; doParseStatement links these names to the target
     * table, so the setter must run before parsing for the link to happen.
     */
    private TObjectNameList partitionColumnList;
    private TExpression partitionByExpr;
    private String awsSnsTopic, regex_pattern, fileFormatName, fileFormatType;
    private TStageLocation stageLocation;

    public TCreateTableSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatetable;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 when there is no parse node. Otherwise rootNode is cast to
        // TCreateTableSqlNode, so it must be one.
        if (rootNode == null) return -1;
        TCreateTableSqlNode node = (TCreateTableSqlNode) rootNode;
        super.doParseStatement(psql);

        tableName = node.getTableName();
        tableKind = node.getTableKind();
        ifNotExists = node.isIfNotExists();
        // The target is set only when analyzeTablename returns a table. With no target, the
        // partition-column link and addToSQLEnv both skip their work.
        TTable table = analyzeTablename(tableName);
        if (table != null) {
            // For example, CREATE TABLE t AS SELECT a FROM s gets tetCreateAs, while CREATE TABLE
            // t (a int) gets tetCreate.
            table.setEffectType(node.getSubQueryNode() != null ? ETableEffectType.tetCreateAs : ETableEffectType.tetCreate);
            setTargetTable(table);
        }

        columnList = node.getColumnList();
        // Column definitions are parsed only after the target table is set, in the createTable
        // clause, so they can be tied to that table.
        columnList.doParse(this, ESqlClause.createTable);
        hivePartitionColumns = node.getHivePartitionColumns();
        if (hivePartitionColumns != null) hivePartitionColumns.doParse(this, ESqlClause.createTable);
        tableConstraints = node.getTableConstraints();
        tableConstraints.doParse(this, ESqlClause.createTable);

        likeTableName = node.getLikeTableName();
        if (likeTableName != null) {
            TTable likeTable = analyzeTablename(likeTableName);
            // The LIKE table only supplies a definition, so it is marked as read (tetSelect)
            // rather than created.
            if (likeTable != null) likeTable.setEffectType(ETableEffectType.tetSelect);
        }

        tableOptions = node.getTableOptions();
        if (tableOptions != null) tableOptions.doParse(this, ESqlClause.createTable);
        mySQLTableOptionList = node.getMySQLTableOptionList();
        if (mySQLTableOptionList != null) mySQLTableOptionList.doParse(this, ESqlClause.createTable);
        // Both conditions are needed: the list comes from the setter, and linking needs a target
        // table to attach to.
        if (partitionColumnList != null && getTargetTable() != null) {
            TColumnDefinition.linkToTable(partitionColumnList, getTargetTable());
        }
        tablePartition = node.getTablePartition();
        rowFormat = node.getRowFormat();
        tableFileFormat = node.getTableFileFormat();
        tableLocation = node.getTableLocation();
        tableProperties = node.getTableProperties();

        if (node.getSubQueryNode() != null) {
            // The AS query becomes a child select with this statement as its parent. It is parsed
            // after everything else and before addToSQLEnv, which reads its select list.
            subQuery = new TSelectSqlStatement(dbvendor);
            subQuery.rootNode = node.getSubQueryNode();
            subQuery.doParseStatement(this);
        }

        // Must stay last: it uses columnList, hivePartitionColumns and subQuery, all of which are
        // filled above.
        addToSQLEnv();
        return 0;
    }

    /** the table and its columns (declared, Hive partition, or else the AS query's select list) go into the SQL environment */
    private void addToSQLEnv() {
        // Nothing is recorded without an environment or a resolved target table.
        if (getSqlEnv() == null || getTargetTable() == null) return;
        TSQLTable sqlTable = getSqlEnv().addTable(getTargetTable().getFullName(), true);
        // Stops when the environment returns no table for the name, so no columns are added.
        if (sqlTable == null) return;
        tableName.setSqlEnv(getSqlEnv());
        // Each declared column is added with its data type; Hive partition columns follow, so they
        // also count as columns of the table.
        for (TColumnDefinition cd : columnList) {
            sqlTable.addColumn(cd.getColumnName().toString(), cd.getDatatype());
        }
        if (hivePartitionColumns != null) {
            for (TColumnDefinition cd : hivePartitionColumns) {
                sqlTable.addColumn(cd.getColumnName().toString(), cd.getDatatype());
            }
        }
        // The select list is used only when no columns are declared. For CREATE TABLE t AS SELECT
        // a, b FROM s UNION SELECT c, d FROM u, t gets the columns a and b.
        if (columnList.size() == 0 && subQuery != null) {
            // a combined query's columns are named by its first select
            for (TSelectSqlStatement first : subQuery.getFlattenedSelects()) {
                // The break stops the loop after the first plain select. A plain query flattens to
                // itself, so it is handled the same way.
                first.addColumnInSelectListToSQLEnv(sqlTable);
                break;
            }
        }
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public ETableKind getTableKind() {
        return tableKind;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    /** the column definitions; never null */
    public TColumnDefinitionList getColumnList() {
        return columnList;
    }

    /** the table-level constraints */
    public TPTNodeList<TConstraint> getTableConstraints() {
        return tableConstraints;
    }

    /** the query of CREATE TABLE ... AS */
    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public TObjectName getLikeTableName() {
        return likeTableName;
    }

    public TPTNodeList<TCreateTableOption> getTableOptions() {
        return tableOptions;
    }

    public TPTNodeList<TMySQLCreateTableOption> getMySQLTableOptionList() {
        return mySQLTableOptionList;
    }

    public TBaseTablePartition getTablePartition() {
        return tablePartition;
    }

    public TColumnDefinitionList getHivePartitionColumns() {
        return hivePartitionColumns;
    }

    public THiveRowFormat getRowFormat() {
        return rowFormat;
    }

    public THiveTableFileFormat getTableFileFormat() {
        return tableFileFormat;
    }

    public TObjectName getTableLocation() {
        return tableLocation;
    }

    public THiveTableProperties getTableProperties() {
        return tableProperties;
    }

    public TObjectName getTableComment() {
        return tableComment;
    }

    public void setTableComment(TObjectName tableComment) {
        this.tableComment = tableComment;
    }

    /** PARTITION BY (columns); linked to the table by doParseStatement */
    public TObjectNameList getPartitionColumnList() {
        return partitionColumnList;
    }

    public void setPartitionColumnList(TObjectNameList partitionColumnList) {
        this.partitionColumnList = partitionColumnList;
    }

    public TExpression getPartitionByExpr() {
        return partitionByExpr;
    }

    public void setPartitionByExpr(TExpression partitionByExpr) {
        this.partitionByExpr = partitionByExpr;
    }

    public String getAwsSnsTopic() {
        return awsSnsTopic;
    }

    public void setAwsSnsTopic(String awsSnsTopic) {
        this.awsSnsTopic = awsSnsTopic;
    }

    public String getRegex_pattern() {
        return regex_pattern;
    }

    public void setRegex_pattern(String regex_pattern) {
        this.regex_pattern = regex_pattern;
    }

    public TStageLocation getStageLocation() {
        return stageLocation;
    }

    public void setStageLocation(TStageLocation stageLocation) {
        this.stageLocation = stageLocation;
    }

    public String getFileFormatName() {
        return fileFormatName;
    }

    public void setFileFormatName(String fileFormatName) {
        this.fileFormatName = fileFormatName;
    }

    public String getFileFormatType() {
        return fileFormatType;
    }

    public void setFileFormatType(String fileFormatType) {
        this.fileFormatType = fileFormatType;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Reports only this node, pre then post, without descending; acceptChildren is the method
        // that walks the parts.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // The children are visited in this order: the target table, the columns, the Hive
        // partition columns, the constraints, the options, and then the AS query.
        if (getTargetTable() != null) getTargetTable().acceptChildren(v);
        columnList.acceptChildren(v);
        if (hivePartitionColumns != null) hivePartitionColumns.acceptChildren(v);
        if (tableConstraints != null) tableConstraints.acceptChildren(v);
        if (tableOptions != null) tableOptions.acceptChildren(v);
        if (subQuery != null) subQuery.acceptChildren(v);
        v.postVisit(this);
    }
}
