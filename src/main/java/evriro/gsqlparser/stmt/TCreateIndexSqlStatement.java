/*
 * Turns a parsed TCreateIndexSqlNode into a CREATE INDEX statement by copying its parts into
 * fields that callers read through getters or replace through setters. doParseStatement fills all
 * of this state. It takes the node from rootNode, qualifies the index name with the default
 * catalog, and registers the indexed table with its plain-name key columns. It then unpacks the
 * tagged option list and parses the where clause. The fields cover clauses from the hive and
 * couchbase node packages as well as clustered, include and filegroup options, so whatever a
 * statement lacks is left as the node returns it.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.couchbase.TIndexKeyTerm;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;

public class TCreateIndexSqlStatement extends TCustomSqlStatement {
    /**
     * These hive-package values, like indexComment below, are copied straight from the node by
     * doParseStatement and are not parsed any further here.
     */
    private THiveIndexProperties indexProperties;
    private TObjectName inTableName;
    private THiveRowFormat tableRowFormat;
    private THiveTableFileFormat tableFileFormat;
    private TObjectName tableLocation;
    private THiveTableProperties tableProperties;

    private TObjectName indexComment;

    /**
     * The statement type is set at construction, before any parsing, so it is already known even
     * if doParseStatement later returns -1.
     */
    public TCreateIndexSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreateindex;

    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setColumnNameList(TOrderByItemList columnNameList) {
        this.columnNameList = columnNameList;
    }

    /**
     * Clustered and non-clustered are two independent flags, so setting one does not clear the
     * other, and doParseStatement overwrites both from the node.
     */
    public void setClustered(boolean isClustered) {
        this.isClustered = isClustered;
    }

    public void setNonClustered(boolean isNonClustered) {
        this.isNonClustered = isNonClustered;
    }

    public boolean isClustered() {
        return isClustered;
    }

    public boolean isNonClustered() {
        return isNonClustered;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {

        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    /**
     * Returns -1 and assigns nothing when there is no root node, otherwise 0. rootNode is cast to
     * TCreateIndexSqlNode, so it must be that node type. super.doParseStatement(psql) runs before
     * any field is copied from the node.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        // Keeping the cast node in a field lets getCreateIndexNode return it after parsing.
        createIndexNode = (TCreateIndexSqlNode) rootNode;
        super.doParseStatement(psql);

        indexName = createIndexNode.getIndexName();
        // The default catalog is applied only when one is configured, the index has a name, and
        // that name has no database token yet, so an explicitly qualified name is kept as written.
        // For example, with default catalog sales, an unqualified index name gets a new database
        // token whose text is sales.
        if (getSqlEnv().getDefaultCatalogName() != null && indexName != null) {
            if (indexName.getDatabaseToken() == null) {
                indexName.setDatabaseToken(new TSourceToken(getSqlEnv().getDefaultCatalogName()));
            }
        }


        // The key column list is stored even when there is no table name, but its columns are
        // linked to a table only inside the block below.
        tableName = createIndexNode.getTableName();
        columnNameList = createIndexNode.getColumnNameList();
        // Only a named target table is registered: a TTable is built from the name, marked with
        // tetCreateIndexRef and added to this statement's tables. Each key whose sort key is a
        // plain object name is linked to that table as a column, and any other expression is
        // skipped. For keys (a, b, lower(c)) the table gets linked columns a and b but nothing for
        // lower(c).
        if (tableName != null) {
            TTable lcTable = new TTable(tableName);
            lcTable.setPropertyFromObjectName(tableName, ETableEffectType.tetCreateIndexRef);
            this.addToTables(lcTable);
            if (columnNameList != null) {
                for (int i = 0; i < columnNameList.size(); i++) {
                    if (columnNameList.getOrderByItem(i).getSortKey().getExpressionType() == EExpressionType.simple_object_name_t) {
                        lcTable.getLinkedColumns().addObjectName(columnNameList.getOrderByItem(i).getSortKey().getObjectOperand());
                    }
                }
            }
        }

        // From here the node's values are copied as they are, and of everything copied below only
        // whereCondition is parsed further.
        asTypeName = createIndexNode.getAsTypeName();
        deferredRebuildIndex = createIndexNode.isDeferredRebuildIndex();
        indexProperties = createIndexNode.getIndexProperties();
        inTableName = createIndexNode.getInTableName();
        if (inTableName != null) {
            // 3: table object type
            inTableName.setObjectType(3);
        }
        tableRowFormat = createIndexNode.getTableRowFormat();
        tableFileFormat = createIndexNode.getTableFileFormat();
        tableLocation = createIndexNode.getTableLocation();
        tableProperties = createIndexNode.getTableProperties();
        indexComment = createIndexNode.getIndexComment();
        // The target table name is given object type 3 as well, the same code the in-table name
        // receives above, and it is read again from the node.
        if (createIndexNode.getTableName() != null) {
            createIndexNode.getTableName().setObjectType(3);
        }

        indexType = createIndexNode.getIndexType();

        // Both flags come from the node and replace anything set earlier through setClustered or
        // setNonClustered.
        isClustered = createIndexNode.isClustered();
        isNonClustered = createIndexNode.isNonClustered();

        filterPredicate = createIndexNode.getFilterPredicate();

        // Each option is a TDummy whose int1 tag selects the target. Tag 1 carries an
        // include-column list in node1, tag 3 carries a filegroup or partition scheme name in
        // node1 and optional partition columns in list1, and other tags are ignored. When a tag
        // repeats, the later item wins. These three fields are assigned only when a matching
        // option appears, so values set earlier through a setter survive otherwise.
        if (createIndexNode.getOptionList() != null) {
            for (int i = 0; i < createIndexNode.getOptionList().size(); i++) {
                TDummy dummy = createIndexNode.getOptionList().getDummyItem(i);
                switch (dummy.int1) {
                    case 1:
                        includeColumns = (TObjectNameList) dummy.node1;
                        break;
                    case 3:
                        filegroupOrPartitionSchemeName = (TObjectName) dummy.node1;
                        // Partition columns are replaced only when list1 is present, so a tag 3
                        // item without it keeps any earlier column list.
                        if (dummy.list1 != null) {
                            partitionSchemeColumns = (TObjectNameList) dummy.list1;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Keyspace, key terms, partition and the with and where expressions are stored as returned
        // by the node, with no parsing and no link to this statement's tables.
        keyspaceRef = createIndexNode.getKeyspaceRef();
        indexWith = createIndexNode.getIndexWith();
        indexWhere = createIndexNode.getIndexWhere();
        indexTerms = createIndexNode.getIndexTerms();
        indexPartition = createIndexNode.getIndexPartition();

        // Only this where clause is parsed, against this statement in the where context; a null
        // clause is skipped.
        whereCondition = createIndexNode.getWhereCondition();
        if (whereCondition != null) {
            whereCondition.doParse(this, ESqlClause.where);
        }


        return 0;
    }

    public void setFilegroupOrPartitionSchemeName(TObjectName filegroupOrPartitionSchemeName) {
        this.filegroupOrPartitionSchemeName = filegroupOrPartitionSchemeName;
    }

    public void setPartitionSchemeColumns(TObjectNameList partitionSchemeColumns) {
        this.partitionSchemeColumns = partitionSchemeColumns;
    }

    public TObjectName getFilegroupOrPartitionSchemeName() {
        return filegroupOrPartitionSchemeName;
    }

    public TObjectNameList getPartitionSchemeColumns() {
        return partitionSchemeColumns;
    }

    public void setIncludeColumns(TObjectNameList includeColumns) {
        this.includeColumns = includeColumns;
    }

    public TObjectNameList getIncludeColumns() {
        return includeColumns;
    }

    /**
     * Every field here except createIndexNode has a setter. doParseStatement reassigns most of
     * them on each call, but the three option-derived fields change only when a matching option is
     * found.
     */
    private TObjectName indexName = null;
    private TObjectName tableName = null;
    private TOrderByItemList columnNameList;
    private boolean isClustered = false;
    private boolean isNonClustered = false;
    private TObjectName filegroupOrPartitionSchemeName;
    private TObjectNameList partitionSchemeColumns;
    private TObjectNameList includeColumns;
    private TExpression filterPredicate;

    private TCreateIndexSqlNode createIndexNode;

    private EIndexType indexType;
    private TKeyspaceRef keyspaceRef;
    private TPTNodeList<TIndexKeyTerm> indexTerms;
    private TExpressionList indexPartition;

    private TExpression indexWhere;
    private TExpression indexWith;
    private TWhereClause whereCondition;
    private TObjectName asTypeName;
    private boolean deferredRebuildIndex;

    public void setIndexType(EIndexType indexType) {
        this.indexType = indexType;
    }

    public EIndexType getIndexType() {
        return indexType;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TOrderByItemList getColumnNameList() {
        return columnNameList;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    /**
     * Both visitor methods report only this statement through preVisit and postVisit, so a visitor
     * gets no nested node such as the where clause from here.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setAsTypeName(TObjectName asTypeName) {
        this.asTypeName = asTypeName;
    }

    public void setDeferredRebuildIndex(boolean deferredRebuildIndex) {
        this.deferredRebuildIndex = deferredRebuildIndex;
    }

    public void setIndexProperties(THiveIndexProperties indexProperties) {
        this.indexProperties = indexProperties;
    }

    public void setInTableName(TObjectName inTableName) {
        this.inTableName = inTableName;
    }

    public void setTableRowFormat(THiveRowFormat tableRowFormat) {
        this.tableRowFormat = tableRowFormat;
    }

    public void setTableFileFormat(THiveTableFileFormat tableFileFormat) {
        this.tableFileFormat = tableFileFormat;
    }

    public void setTableLocation(TObjectName tableLocation) {
        this.tableLocation = tableLocation;
    }

    public void setTableProperties(THiveTableProperties tableProperties) {
        this.tableProperties = tableProperties;
    }

    public void setIndexComment(TObjectName indexComment) {
        this.indexComment = indexComment;
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void setKeyspaceRef(TKeyspaceRef keyspaceRef) {
        this.keyspaceRef = keyspaceRef;
    }

    public TKeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }

    public void setIndexTerms(TPTNodeList<TIndexKeyTerm> indexTerms) {
        this.indexTerms = indexTerms;
    }

    public TPTNodeList<TIndexKeyTerm> getIndexTerms() {
        return indexTerms;
    }

    public void setIndexPartition(TExpressionList indexPartition) {
        this.indexPartition = indexPartition;
    }

    public TExpressionList getIndexPartition() {
        return indexPartition;
    }

    public void setIndexWhere(TExpression indexWhere) {
        this.indexWhere = indexWhere;
    }

    public TExpression getIndexWhere() {
        return indexWhere;
    }

    public void setIndexWith(TExpression indexWith) {
        this.indexWith = indexWith;
    }

    public TExpression getIndexWith() {
        return indexWith;
    }

    public void setWhereCondition(TWhereClause whereCondition) {
        this.whereCondition = whereCondition;
    }

    public TWhereClause getWhereCondition() {
        return whereCondition;
    }

    public void setFilterPredicate(TExpression filterPredicate) {
        this.filterPredicate = filterPredicate;
    }

    public TExpression getFilterPredicate() {
        return filterPredicate;
    }

    public TObjectName getAsTypeName() {
        return asTypeName;
    }

    /**
     * Null until doParseStatement runs with a root node present, because that is the only place
     * the field is assigned.
     */
    public TCreateIndexSqlNode getCreateIndexNode() {
        return createIndexNode;
    }

    public boolean isDeferredRebuildIndex() {
        return deferredRebuildIndex;
    }

    public THiveIndexProperties getIndexProperties() {
        return indexProperties;
    }

    public TObjectName getIndexComment() {
        return indexComment;
    }

    public TObjectName getInTableName() {
        return inTableName;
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

    public THiveRowFormat getTableRowFormat() {
        return tableRowFormat;
    }
}
