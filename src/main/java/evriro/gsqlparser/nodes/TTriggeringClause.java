package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.ETriggerDmlType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.stmt.TCreateTriggerStmt;

import java.util.EnumSet;

/**
 * The events of a DML trigger: INSERT | DELETE | UPDATE [OF columns] [OR ...] ON table.
 */
public class TTriggeringClause extends TParseTreeNode {
    private TObjectName tableName;
    private EnumSet<ETriggerDmlType> dmlTypes = EnumSet.noneOf(ETriggerDmlType.class);
    private TObjectNameList updateColumns;
    private TTable onTable;

    /** arg1: the table the trigger is on (TObjectName) */
    public void init(Object arg1) {
        tableName = (TObjectName) arg1;
        if (tableName != null) tableName.setDbObjectType(EDbObjectType.table);
    }

    /** arg1: the events (EnumSet of ETriggerDmlType, or one ETriggerDmlType); arg2: the table (TObjectName) */
    @SuppressWarnings("unchecked")
    public void init(Object arg1, Object arg2) {
        init(arg2);
        if (arg1 instanceof ETriggerDmlType) dmlTypes = EnumSet.of((ETriggerDmlType) arg1);
        else if (arg1 != null) dmlTypes = (EnumSet<ETriggerDmlType>) arg1;
    }

    /** arg1: the events; arg2: the UPDATE OF columns (TObjectNameList or null); arg3: the table (TObjectName) */
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg3);
        updateColumns = (TObjectNameList) arg2;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public EnumSet<ETriggerDmlType> getDmlTypes() {
        return dmlTypes;
    }

    public TObjectNameList getUpdateColumns() {
        return updateColumns;
    }

    /** the table made by doParse */
    public TTable getOnTable() {
        return onTable;
    }

    /**
     * Makes the ON table the first table of the statement, links the UPDATE OF columns to it and
     * hands the events to a CREATE TRIGGER statement.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (tableName != null) {
            onTable = new TTable();
            onTable.setTableName(tableName);
            onTable.setTableType(ETableSource.objectname);
            onTable.setEffectType(ETableEffectType.tetTriggerOn);
            onTable.setStartToken(tableName.getStartToken());
            onTable.setEndToken(tableName.getEndToken());
            onTable.setGsqlparser(psql.getGsqlparser());
            psql.tables.insertElementAt(onTable, 0);
            psql.getRelations().add(0, onTable);
        }
        if (updateColumns != null) {
            for (TObjectName column : updateColumns) psql.linkColumnToTable(column, plocation);
        }
        if (psql instanceof TCreateTriggerStmt) ((TCreateTriggerStmt) psql).setDmlTypes(dmlTypes);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (onTable != null) onTable.acceptChildren(v);
        if (updateColumns != null) updateColumns.acceptChildren(v);
        v.postVisit(this);
    }
}
