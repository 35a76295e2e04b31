/*
 * Stores the target and the result of an alter-schema statement, where the schema may arrive as
 * one name or as a name list. Each init picks the field by the argument's runtime type. The
 * three-argument form then routes the third argument by alter type to the new name, the new name
 * list or the owner. getSchemaName hides the single-versus-list split from callers.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.stmt.TAlterSchemaStmt;

public class TAlterSchemaSqlNode extends TParseTreeNode {
    private TAlterSchemaStmt.AlterType alterType;

    private TObjectName schemaName;
    private TObjectName ownerName;
    private TObjectName newSchemaName;

    private TObjectNameList schemaNameList;
    private TObjectNameList newSchemaNameList;

    public TAlterSchemaStmt.AlterType getAlterType() {
        return alterType;
    }

    /**
     * Falls back to the first entry of the list when no single name was given; if neither was set,
     * schemaNameList is null and this throws.
     */
    public TObjectName getSchemaName() {
        if (schemaName != null) {
            return schemaName;
        } else {
            return schemaNameList.getObjectName(0);
        }
    }

    public void setOwnerName(TObjectName ownerName) {
        this.ownerName = ownerName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public void setNewSchemaName(TObjectName newSchemaName) {
        this.newSchemaName = newSchemaName;
    }

    public TObjectName getNewSchemaName() {
        return newSchemaName;
    }

    public TObjectNameList getNewSchemaNameList() {
        return newSchemaNameList;
    }

    public TObjectNameList getSchemaNameList() {
        return schemaNameList;
    }

    /**
     * Anything that is not a TObjectName is cast to TObjectNameList, so an argument of another
     * type fails with ClassCastException.
     */
    @Override
    public void init(Object arg1) {
        if (arg1 instanceof TObjectName) {
            schemaName = (TObjectName) arg1;
        } else {
            schemaNameList = (TObjectNameList) arg1;
        }
    }

    @Override
    public void init(Object arg1, Object arg2) {
        alterType = (TAlterSchemaStmt.AlterType)arg1;
        if (arg2 instanceof TObjectNameList) {
            schemaNameList = (TObjectNameList) arg2;
        } else {
            schemaName = (TObjectName) arg2;
        }
    }

    /**
     * authoriaztionTo and swapWith both store into newSchemaName, not ownerName; any other alter
     * type keeps only what the two-argument init set.
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        switch (alterType) {
            case renameTo:
                if (arg3 instanceof TObjectNameList) {
                    newSchemaNameList = (TObjectNameList) arg3;
                } else {
                    newSchemaName = (TObjectName) arg3;
                }
                break;
            case authoriaztionTo:
                newSchemaName = (TObjectName) arg3;
                break;
            case ownerTo:
                ownerName = (TObjectName) arg3;
                break;
            case swapWith:
                newSchemaName = (TObjectName) arg3;
                break;
        }
    }
}
