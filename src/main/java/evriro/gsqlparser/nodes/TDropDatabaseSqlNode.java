/*
 * Holds the target of a DROP DATABASE or DROP SCHEMA statement. init stores either one name or a
 * list and tags each name as a database, setIfExists records IF EXISTS, and acceptChildren walks
 * whichever of the two holds a value.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

/**
 * DROP DATABASE | SCHEMA [IF EXISTS] name [, name ...] [CASCADE | RESTRICT].
 */
public class TDropDatabaseSqlNode extends TParseTreeNode {

    private TObjectName databaseName;
    private TObjectNameList databaseNameList;
    private boolean ifExists;

    /** names: TObjectName of one database, or TObjectNameList of several */
    @Override
    public void init(Object names) {
        // After init exactly one of databaseName and databaseNameList is set. An argument of any
        // other type throws ClassCastException, and null throws NullPointerException at the
        // tagging call.
        if (names instanceof TObjectNameList) {
            databaseNameList = (TObjectNameList) names;
            for (TObjectName name : databaseNameList) name.setDbObjectType(EDbObjectType.database);
        } else {
            databaseName = (TObjectName) names;
            databaseName.setDbObjectType(EDbObjectType.database);
        }
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public TObjectNameList getDatabaseNameList() {
        return databaseNameList;
    }

    public boolean isIfExists() {
        return ifExists;
    }

    public void setIfExists(boolean ifExists) {
        this.ifExists = ifExists;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (databaseName != null) databaseName.acceptChildren(v);
        if (databaseNameList != null) databaseNameList.acceptChildren(v);
        v.postVisit(this);
    }
}
