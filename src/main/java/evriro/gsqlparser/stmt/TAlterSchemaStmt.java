/*
 * Holds the parsed form of an ALTER SCHEMA statement. doParseStatement copies both the single
 * names and the name lists from the TAlterSchemaSqlNode root. The two name getters prefer the
 * single name and fall back to the first entry of the matching list.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterSchemaSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterSchemaStmt extends TCustomSqlStatement {

    private AlterType alterType;
    private TObjectName newSchemaName;
    private TObjectName schemaName;

    private TObjectName ownerName; //for owner to

    /**
     * List forms of the old and new schema names, used when the node gives lists instead of single
     * names.
     */
    private TObjectNameList schemaNameList;
    private TObjectNameList newSchemaNameList;

    public enum AlterType{
        renameTo,ownerTo,authoriaztionTo,setPath,set,defaultSchemaPrivileges,includeSchemaPrivileges,excludeSchemaPrivileges,swapWith
    }

    public AlterType getAlterType() {
        return alterType;
    }

    /**
     * Returns newSchemaName if set, otherwise entry 0 of the list, so at least one of the two must
     * be non-null. For example, with newSchemaName null and a list b, c, this returns b.
     */
    public TObjectName getNewSchemaName() {
        if (newSchemaName != null){
            return newSchemaName;
        }else{
            return newSchemaNameList.getObjectName(0);
        }
    }

    /**
     * Same fallback as getNewSchemaName: the single name wins, else entry 0 of schemaNameList.
     */
    public TObjectName getSchemaName() {
        if (schemaName != null){
            return schemaName;
        }else{
            return schemaNameList.getObjectName(0);
        }
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public TObjectNameList getNewSchemaNameList() {
        return newSchemaNameList;
    }

    public TObjectNameList getSchemaNameList() {
        return schemaNameList;
    }

    public TAlterSchemaStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterSchema;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // The root must be a TAlterSchemaSqlNode. All six values are copied whatever the alter
        // type.
        TAlterSchemaSqlNode node = (TAlterSchemaSqlNode)rootNode;
        alterType = node.getAlterType();
        schemaNameList = node.getSchemaNameList();
        newSchemaNameList = node.getNewSchemaNameList();
        schemaName = node.getSchemaName();
        ownerName = node.getOwnerName();
        newSchemaName = node.getNewSchemaName();


        return 0;
    }


    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
