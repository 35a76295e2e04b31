/*
 * Collects the parts of a drop-index statement. init sends its argument, by runtime type, into a
 * single index name, a list of drop-index items or a list of names, and the two-argument form adds
 * the table name. The drop behaviour comes from a keyword token, while callers set the keyspace
 * reference and index type directly.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.EKeyReferenceType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.couchbase.TKeyspaceRef;

public class TDropIndexSqlNode extends TParseTreeNode {

    public TObjectNameList getIndexNameList() {
        return indexNameList;
    }

    private TObjectNameList indexNameList;

    public TObjectName getIndexName() {
        return indexName;
    }

    private TObjectName indexName = null;

    private TDropIndexItemList dropIndexItemList = null;

    public TDropIndexItemList getDropIndexItemList() {
        return dropIndexItemList;
    }

    /**
     * Only a single name is tagged as an index here, and entries of a name list are left untagged.
     * A value of any other type, null included, leaves all three fields unchanged.
     */
    public void init(Object value) {
        if (value instanceof TObjectName) {
            indexName = (TObjectName) value;
            indexName.setDbObjectType(EDbObjectType.index);
        } else if (value instanceof TDropIndexItemList) {
            dropIndexItemList = (TDropIndexItemList) value;
        } else if (value instanceof TObjectNameList) {
            indexNameList = (TObjectNameList)value;
        }
    }

    /**
     * Stays no_action unless setDropRestrictType sees one of the two recognised token codes.
     */
    private EKeyReferenceType dropRestrictType = EKeyReferenceType.no_action;

    public EKeyReferenceType getDropRestrictType() {
        return dropRestrictType;
    }

    /**
     * A null token, or any token code other than the two checked, keeps the current value.
     */
    public void setDropRestrictType(TSourceToken st) {
        if (st == null) return;

        // token codes of the CASCADE and RESTRICT keywords
        if (st.tokencode == 539) {
            this.dropRestrictType = EKeyReferenceType.cascade;
        } else if (st.tokencode == 540) {
            this.dropRestrictType = EKeyReferenceType.restrict;
        }
    }

    private TObjectName tableName;

    public TObjectName getTableName() {
        return tableName;
    }

    /**
     * The first argument is sorted as in init(Object). The table name is then assigned even when
     * it is null, which replaces any earlier value.
     */
    public void init(Object value, Object tableNameValue) {
        init(value);

        tableName = (TObjectName)tableNameValue;
    }

    private TKeyspaceRef keyspaceRef;

    public void setKeyspaceRef(TKeyspaceRef keyspaceRef){
        this.keyspaceRef = keyspaceRef;
    }
    public TKeyspaceRef getKeyspaceRef(){
        return keyspaceRef;
    }

    private EIndexType indexType;

    public void setIndexType(EIndexType indexType){
        this.indexType = indexType;
    }

    public EIndexType getIndexType(){
        return indexType;
    }

}
