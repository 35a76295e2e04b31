/*
 * Holds the parts of a TRUNCATE statement. The one-argument init takes either a single table name
 * or a list of tables, chosen by the argument's runtime type. The partition clause comes from the
 * two-argument init, and the column list from setColumns. acceptChildren walks whichever of these
 * parts are set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

/**
 * TRUNCATE [TABLE] name [PARTITION ...] [(columns)], or TRUNCATE t1, t2 ... as a table list.
 */
public class TTruncateTableSqlNode extends TParseTreeNode {

    private TObjectName tableName;
    private TFromTableList fromTableList;
    private TPartitionExtensionClause partitionExtensionClause;
    private TObjectNameList columns;

    /** table: TObjectName of the table, or TFromTableList of several */
    @Override
    public void init(Object table) {
        // After one init call, only one of the two fields is set: a TFromTableList argument leaves
        // tableName null, and any other argument leaves fromTableList null.
        if (table instanceof TFromTableList) {
            fromTableList = (TFromTableList) table;
        } else {
            // Here table must be a non-null TObjectName; a null argument throws at
            // setDbObjectType.
            tableName = (TObjectName) table;
            tableName.setDbObjectType(EDbObjectType.table);
        }
    }

    /** table: TObjectName or TFromTableList; partition: TPartitionExtensionClause or null */
    @Override
    public void init(Object table, Object partition) {
        // Calling the one-argument form first gives the same table choice and marking; partition
        // may be null.
        init(table);
        partitionExtensionClause = (TPartitionExtensionClause) partition;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public TPartitionExtensionClause getPartitionExtensionClause() {
        return partitionExtensionClause;
    }

    /** the column list of Hive/Teradata forms */
    public TObjectNameList getColumns() {
        return columns;
    }

    public void setColumns(TObjectNameList columns) {
        this.columns = columns;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // Each part that is set is visited once, in field order; accept, by contrast, visits only
        // this node.
        v.preVisit(this);
        if (tableName != null) tableName.acceptChildren(v);
        if (fromTableList != null) fromTableList.acceptChildren(v);
        if (partitionExtensionClause != null) partitionExtensionClause.acceptChildren(v);
        if (columns != null) columns.acceptChildren(v);
        v.postVisit(this);
    }
}
