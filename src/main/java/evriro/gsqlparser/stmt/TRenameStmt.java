/*
 * Models a RENAME statement and yields an object type plus old and new names. doParseStatement
 * reads a TDummy root node in one of two ways. If the node carries a list of name pairs, every
 * name in every pair is tagged with the object type, and the first pair supplies oldName and
 * newName. Otherwise node1 and node2 are the old and new names. Visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRenameStmt extends TCustomSqlStatement {
    private TObjectName oldName;
    private TObjectName newName;
    /**
     * Starts as table and is replaced by the node's type during doParseStatement, or by
     * setObjectType.
     */
    private EDbObjectType objectType;

    public TPTNodeList<TObjectNameList> getRenamedObjectList() {
        return renamedObjectList;
    }

    /**
     * Null in the single-pair form, where only oldName and newName are filled.
     */
    private TPTNodeList<TObjectNameList> renamedObjectList;

    public TRenameStmt(EDbVendor dbvendor) {
        super(dbvendor);
        objectType = EDbObjectType.table;  //default value
        sqlstatementtype = ESqlStatementType.sstrename;
    }

    public TObjectName getNewName() {
        return newName;
    }

    public EDbObjectType getObjectType() {
        return objectType;
    }

    public TObjectName getOldName() {
        return oldName;
    }

    public int doParseStatement(TCustomSqlStatement parent) {
        if (rootNode == null) return -1;

        // A missing node returns -1 before the base parse runs.
        super.doParseStatement(parent);

        TDummy dummy = (TDummy) rootNode;
        this.objectType = dummy.objectType;

        if (dummy.objectNameListTPTNodeList != null) {
            this.renamedObjectList = dummy.objectNameListTPTNodeList;
            // Each element is read as a pair, with index 0 as the old name and index 1 as the new
            // one. For pairs a→b and c→d, all four names get objectType and the fields become
            // oldName a, newName b.
            for (int k = 0; k < this.renamedObjectList.size(); k++) {
                this.renamedObjectList.getElement(k).getObjectName(0).setDbObjectType(objectType);
                this.renamedObjectList.getElement(k).getObjectName(1).setDbObjectType(objectType);
            }
            this.oldName = this.renamedObjectList.getElement(0).getObjectName(0);
            this.newName = this.renamedObjectList.getElement(0).getObjectName(1);
        } else {
            this.oldName = (TObjectName) dummy.node1;
            this.newName = (TObjectName) dummy.node2;

            // The single-pair form tags names through the vendor-aware overload of
            // setDbObjectType, while the list form uses the overload without a vendor.
            this.oldName.setDbObjectType(this.dbvendor, objectType);
            this.newName.setDbObjectType(this.dbvendor, objectType);
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setOldName(TObjectName oldName) {
        this.oldName = oldName;
    }

    public void setNewName(TObjectName newName) {
        this.newName = newName;
    }

    public void setObjectType(EDbObjectType objectType) {
        this.objectType = objectType;
    }


    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
