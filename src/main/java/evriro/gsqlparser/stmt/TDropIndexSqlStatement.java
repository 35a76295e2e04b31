/*
 * Represents a DROP INDEX statement built from a TDropIndexSqlNode root. doParseStatement copies
 * the index name, table name, index item list, index name list, restrict type, keyspace reference
 * and index type from that node, and tags the single index and table names with their object
 * types. When more than one source of the index name exists, later sources override earlier ones,
 * so getIndexName reports the first entry of the richest form present. acceptChildren walks either
 * the item list or the lone index name, then the table name. The setters let callers fill the
 * fields without parsing.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDropIndexItemList;
import evriro.gsqlparser.nodes.TDropIndexSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;

public class TDropIndexSqlStatement extends TCustomDropStatement {

    private TObjectName tableName;

    public TDropIndexSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdropindex;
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

    public TObjectName getIndexName() {
        return indexName;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    private TDropIndexItemList dropIndexItemList = null;
    private TObjectNameList indexNameList;

    public TDropIndexItemList getDropIndexItemList() {
        return dropIndexItemList;
    }

    public TObjectNameList getIndexNameList() {
        return indexNameList;
    }

    /**
     * Returns -1 when there is no root node. The cast comes before the superclass parse, so the
     * root node must be a TDropIndexSqlNode.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        TDropIndexSqlNode dropIndexNode = (TDropIndexSqlNode) rootNode;
        super.doParseStatement(psql);
        indexName = dropIndexNode.getIndexName();
        if (indexName != null) {
            indexName.setDbObjectType(EDbObjectType.index);
        }
        tableName = dropIndexNode.getTableName();
        if (tableName != null) {
            tableName.setDbObjectType(EDbObjectType.table);
        }
        if (dropIndexNode.getDropIndexItemList() != null) {
            dropIndexItemList = dropIndexNode.getDropIndexItemList();
            indexName = dropIndexItemList.getDropIndexItem(0).getIndexName();
        }
        indexNameList = dropIndexNode.getIndexNameList();
        if (indexNameList != null) {
            // The name list runs last, so its first entry wins over both earlier assignments. For
            // example, the list (i1, i2) yields i1. The full list stays available through
            // getIndexNameList.
            indexName = indexNameList.getObjectName(0);
        }
        // dropRestrictType is inherited from TCustomDropStatement.
        dropRestrictType = dropIndexNode.getDropRestrictType();
        keyspaceRef = dropIndexNode.getKeyspaceRef();
        indexType = dropIndexNode.getIndexType();
        return 0;
    }

    private TObjectName indexName = null;
    private TKeyspaceRef keyspaceRef;
    private EIndexType indexType;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * When an item list exists, it is visited instead of indexName, so indexName must be non-null
     * only when no item list was parsed. The table name is visited only when set.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (dropIndexItemList != null) {
            dropIndexItemList.acceptChildren(v);
        } else {
            indexName.acceptChildren(v);
        }
        if (tableName != null) {
            tableName.acceptChildren(v);
        }
        v.postVisit(this);
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setDropIndexItemList(TDropIndexItemList dropIndexItemList) {
        this.dropIndexItemList = dropIndexItemList;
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


    public void setIndexType(EIndexType indexType) {
        this.indexType = indexType;
    }

    public EIndexType getIndexType() {
        return indexType;
    }
}
