/*
 * One index entry of a drop-index statement. It holds an index name, tagged as an index object,
 * and may pair it with the name of the object the index belongs to.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TDropIndexItem extends TParseTreeNode {

    private TObjectName indexName = null;

    public TObjectName getIndexName() {
        return indexName;
    }

    public TObjectName getObjectName() {
        return objectName;
    }

    private TObjectName objectName = null;

    /**
     * indexNameValue must be non-null, because it is tagged at once. A null objectNameValue leaves
     * any earlier objectName as it was.
     */
    public void init(Object indexNameValue, Object objectNameValue) {
        indexName = (TObjectName) indexNameValue;
        indexName.setDbObjectType(EDbObjectType.index);

        if (objectNameValue != null) {
            objectName = (TObjectName) objectNameValue;
        }
    }

    public TDropIndexItem() {
    }

    public void setIndexName(TObjectName indexName){
        this.indexName = indexName;
    }

    public void setObjectName(TObjectName objectName) {
        this.objectName = objectName;
    }

    /**
     * accept visits only this node. acceptChildren also descends into the names and reads
     * indexName without a null check, so init or setIndexName must run first.
     */
    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        indexName.acceptChildren(v);
        if (objectName != null) objectName.acceptChildren(v);
        v.postVisit(this);
    }
}
