/*
 * Collects the parts of a CREATE INDEX statement across several dialects: the init chain sets the
 * index name, indexed table and key list, each overload calling the shorter one first, and setters
 * fill the dialect-specific clauses for SQL Server, PostgreSQL, Hive and Couchbase. Names are
 * tagged as index or table objects as they arrive. setIndexType also raises the clustered flags,
 * which setClustered and setNonClustered can change separately. acceptChildren walks only the
 * index name, table name, key list and PostgreSQL WHERE clause; every other stored clause is held
 * for callers but not visited.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.nodes.couchbase.TIndexKeyTerm;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;
import evriro.gsqlparser.nodes.hive.THiveIndexProperties;
import evriro.gsqlparser.nodes.hive.THiveRowFormat;
import evriro.gsqlparser.nodes.hive.THiveTableFileFormat;
import evriro.gsqlparser.nodes.hive.THiveTableProperties;

/**
 * CREATE [UNIQUE | BITMAP | [NON]CLUSTERED ...] INDEX name ON table (keys) [INCLUDE ...] [WHERE ...]
 * [ON filegroup]; Hive AS 'handler' ... IN TABLE ...; Couchbase ON keyspace(terms) WHERE ... WITH ....
 */
public class TCreateIndexSqlNode extends TParseTreeNode {

    private TObjectName indexName, tableName;
    private TOrderByItemList columnNameList;
    private TDummyList optionList;
    /**
     * Stays unknown unless setIndexType runs; the init overloads never touch it.
     */
    private EIndexType indexType = EIndexType.unknown;
    /**
     * Both start false and can be set directly or by setIndexType; setIndexType only ever sets
     * them to true.
     */
    private boolean clustered, nonClustered;
    private TExpression filterPredicate;
    private TWhereClause whereCondition;
    /**
     * Hive AS handler, IN TABLE, LOCATION and COMMENT values; set only through their setters and
     * never tagged with an object type.
     */
    private TObjectName asTypeName, inTableName, tableLocation, indexComment;
    /**
     * Hive WITH DEFERRED REBUILD flag; false until setDeferredRebuildIndex(true).
     */
    private boolean deferredRebuildIndex;
    private THiveIndexProperties indexProperties;
    private THiveRowFormat tableRowFormat;
    private THiveTableFileFormat tableFileFormat;
    private THiveTableProperties tableProperties;
    private TKeyspaceRef keyspaceRef;
    /**
     * Couchbase key terms, kept apart from columnNameList and set only by setIndexTerms.
     */
    private TPTNodeList<TIndexKeyTerm> indexTerms;
    private TExpressionList indexPartition;
    /**
     * Couchbase WHERE and WITH parts, kept as plain expressions, unlike whereCondition.
     */
    private TExpression indexWhere, indexWith;

    /** name: TObjectName of the index */
    @Override
    public void init(Object name) {
        indexName = (TObjectName) name;
        // The null check allows an unnamed index, which the two- and three-argument overloads
        // accept as the name.
        if (indexName != null) indexName.setDbObjectType(EDbObjectType.index);
    }

    /** name: TObjectName of the index or null; table: TObjectName of the indexed table */
    @Override
    public void init(Object name, Object table) {
        // Runs first so the index name is tagged before the table; init(null, t) leaves indexName
        // null and still tags t as a table.
        init(name);
        tableName = (TObjectName) table;
        if (tableName != null) tableName.setDbObjectType(EDbObjectType.table);
    }

    /** name: TObjectName or null; table: TObjectName; keys: TOrderByItemList of the key columns/expressions */
    @Override
    public void init(Object name, Object table, Object keys) {
        // A null keys argument leaves columnNameList null, which acceptChildren skips.
        init(name, table);
        columnNameList = (TOrderByItemList) keys;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TOrderByItemList getColumnNameList() {
        return columnNameList;
    }

    /** SQL Server options: TDummy items, int1 = 1 INCLUDE (node1 = TObjectNameList), 3 ON filegroup (node1 = name, list1 = columns) */
    public TDummyList getOptionList() {
        return optionList;
    }

    public void setOptionList(TDummyList optionList) {
        this.optionList = optionList;
    }

    public EIndexType getIndexType() {
        return indexType;
    }

    /** the index kind; itClustered and itNonClustered also set isClustered / isNonClustered */
    public void setIndexType(EIndexType indexType) {
        // Example: setIndexType(itClustered) sets clustered to true; a later
        // setIndexType(itNonClustered) sets nonClustered to true but leaves clustered true, since
        // neither branch clears a flag.
        this.indexType = indexType;
        if (indexType == EIndexType.itClustered) clustered = true;
        if (indexType == EIndexType.itNonClustered) nonClustered = true;
    }

    public boolean isClustered() {
        return clustered;
    }

    /**
     * Changes only the flag; indexType keeps whatever setIndexType last stored.
     */
    public void setClustered(boolean clustered) {
        this.clustered = clustered;
    }

    public boolean isNonClustered() {
        return nonClustered;
    }

    /**
     * Like setClustered, this is independent of indexType; both flags may be true at once.
     */
    public void setNonClustered(boolean nonClustered) {
        this.nonClustered = nonClustered;
    }

    /** SQL Server filtered index WHERE */
    public TExpression getFilterPredicate() {
        return filterPredicate;
    }

    public void setFilterPredicate(TExpression filterPredicate) {
        // filterPredicate is a bare expression, while whereCondition is a TWhereClause;
        // acceptChildren visits only the latter.
        this.filterPredicate = filterPredicate;
    }

    /** partial index WHERE (PostgreSQL) */
    public TWhereClause getWhereCondition() {
        return whereCondition;
    }

    public void setWhereCondition(TWhereClause whereCondition) {
        this.whereCondition = whereCondition;
    }

    /** Hive AS 'handler' */
    public TObjectName getAsTypeName() {
        return asTypeName;
    }

    public void setAsTypeName(TObjectName asTypeName) {
        this.asTypeName = asTypeName;
    }

    public boolean isDeferredRebuildIndex() {
        return deferredRebuildIndex;
    }

    public void setDeferredRebuildIndex(boolean deferredRebuildIndex) {
        this.deferredRebuildIndex = deferredRebuildIndex;
    }

    public THiveIndexProperties getIndexProperties() {
        return indexProperties;
    }

    public void setIndexProperties(THiveIndexProperties indexProperties) {
        this.indexProperties = indexProperties;
    }

    /** Hive IN TABLE name */
    public TObjectName getInTableName() {
        return inTableName;
    }

    public void setInTableName(TObjectName inTableName) {
        this.inTableName = inTableName;
    }

    public THiveRowFormat getTableRowFormat() {
        return tableRowFormat;
    }

    public void setTableRowFormat(THiveRowFormat tableRowFormat) {
        this.tableRowFormat = tableRowFormat;
    }

    public THiveTableFileFormat getTableFileFormat() {
        return tableFileFormat;
    }

    public void setTableFileFormat(THiveTableFileFormat tableFileFormat) {
        this.tableFileFormat = tableFileFormat;
    }

    public TObjectName getTableLocation() {
        return tableLocation;
    }

    public void setTableLocation(TObjectName tableLocation) {
        this.tableLocation = tableLocation;
    }

    public THiveTableProperties getTableProperties() {
        return tableProperties;
    }

    public void setTableProperties(THiveTableProperties tableProperties) {
        this.tableProperties = tableProperties;
    }

    public TObjectName getIndexComment() {
        return indexComment;
    }

    public void setIndexComment(TObjectName indexComment) {
        this.indexComment = indexComment;
    }

    /** Couchbase ON keyspace */
    public TKeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }

    public void setKeyspaceRef(TKeyspaceRef keyspaceRef) {
        this.keyspaceRef = keyspaceRef;
    }

    public TPTNodeList<TIndexKeyTerm> getIndexTerms() {
        return indexTerms;
    }

    public void setIndexTerms(TPTNodeList<TIndexKeyTerm> indexTerms) {
        this.indexTerms = indexTerms;
    }

    /** Couchbase PARTITION BY HASH (...) */
    public TExpressionList getIndexPartition() {
        return indexPartition;
    }

    public void setIndexPartition(TExpressionList indexPartition) {
        this.indexPartition = indexPartition;
    }

    public TExpression getIndexWhere() {
        return indexWhere;
    }

    public void setIndexWhere(TExpression indexWhere) {
        this.indexWhere = indexWhere;
    }

    public TExpression getIndexWith() {
        return indexWith;
    }

    public void setIndexWith(TExpression indexWith) {
        this.indexWith = indexWith;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Visits this node alone; descent into the parts happens only through acceptChildren.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // The order is name, table, keys, then WHERE; the Hive, Couchbase and SQL Server option
        // fields are not walked, so a visitor gathering references from them must read the
        // getters.
        if (indexName != null) indexName.acceptChildren(v);
        if (tableName != null) tableName.acceptChildren(v);
        if (columnNameList != null) columnNameList.acceptChildren(v);
        if (whereCondition != null) whereCondition.acceptChildren(v);
        v.postVisit(this);
    }
}
