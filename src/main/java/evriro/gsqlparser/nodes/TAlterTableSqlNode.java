/*
 * Holds the table name and either the list of ALTER TABLE actions or a list of MySQL table
 * options, chosen in init by the runtime type of the second argument; acceptChildren walks the
 * name, then whichever list is set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

/**
 * ALTER TABLE name action, action ... (or MySQL table options).
 */
public class TAlterTableSqlNode extends TParseTreeNode {

    private TObjectName tableName;
    private TAlterTableOptionList alterTableOptionList;
    private TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList;

    /** name: TObjectName of the table */
    @Override
    public void init(Object name) {
        tableName = (TObjectName) name;
        // Tags the name as a table; a null name fails here with NullPointerException.
        tableName.setDbObjectType(EDbObjectType.table);
    }

    /** name: TObjectName; options: TAlterTableOptionList of the actions, or TPTNodeList of TMySQLCreateTableOption */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object name, Object options) {
        init(name);
        // Anything but a TAlterTableOptionList, null included, goes to the MySQL field. The
        // unchecked cast does not check element types, and a null argument leaves both lists null.
        if (options instanceof TAlterTableOptionList) {
            alterTableOptionList = (TAlterTableOptionList) options;
        } else {
            mySQLTableOptionList = (TPTNodeList<TMySQLCreateTableOption>) options;
        }
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TAlterTableOptionList getAlterTableOptionList() {
        return alterTableOptionList;
    }

    public void setAlterTableOptionList(TAlterTableOptionList alterTableOptionList) {
        this.alterTableOptionList = alterTableOptionList;
    }

    public TPTNodeList<TMySQLCreateTableOption> getMySQLTableOptionList() {
        return mySQLTableOptionList;
    }

    public void setMySQLTableOptionList(TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList) {
        this.mySQLTableOptionList = mySQLTableOptionList;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // accept stops at this node; acceptChildren is the walk that reaches the name and options.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (tableName != null) tableName.acceptChildren(v);
        if (alterTableOptionList != null) alterTableOptionList.acceptChildren(v);
        if (mySQLTableOptionList != null) mySQLTableOptionList.acceptChildren(v);
        v.postVisit(this);
    }
}
