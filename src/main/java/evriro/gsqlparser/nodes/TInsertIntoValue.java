/*
 * Describes one INTO target of a multi-table INSERT: the table, an optional column list and an
 * optional VALUES list. Its init overloads chain from three arguments down to one. doParse turns
 * the FROM table into a statement table marked as an insert target, binds each listed column to
 * it, and parses the VALUES as insert values. getTable returns null until doParse has run.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * INTO table [(columns)] [VALUES (...)] of a multi-table INSERT ALL/FIRST.
 */
public class TInsertIntoValue extends TParseTreeNode {

    private TFromTable fromTable;
    private TObjectNameList columnList;
    private TMultiTargetList targetList;
    /**
     * Set only by doParse, from the result of analyzeFromTable.
     */
    private TTable table;

    /** table: TFromTable inserted into */
    @Override
    public void init(Object table) {
        fromTable = (TFromTable) table;
    }

    /** table: TFromTable; columns: TObjectNameList or null */
    @Override
    public void init(Object table, Object columns) {
        // Each overload delegates to the shorter one, so the three-argument form also sets
        // fromTable and columnList.
        init(table);
        columnList = (TObjectNameList) columns;
    }

    /** table: TFromTable; columns: TObjectNameList or null; values: TMultiTargetList of VALUES, or null */
    @Override
    public void init(Object table, Object columns, Object values) {
        init(table, columns);
        targetList = (TMultiTargetList) values;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TMultiTargetList getTargetList() {
        return targetList;
    }

    /** the table of the statement made from the INTO table by doParse */
    public TTable getTable() {
        return table;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Must run before the column loop, because every column is linked to this table.
        table = psql.analyzeFromTable(fromTable, true);
        table.setEffectType(ETableEffectType.tetInsert);
        if (columnList != null) {
            for (TObjectName column : columnList) {
                // Each column is marked as an insert column, added to the table's name references
                // and linked to the table.
                column.setLocation(ESqlClause.insertColumn);
                table.getObjectNameReferences().addObjectName(column);
                TColumnDefinition.linkToTable(column, table);
            }
        }
        // VALUES are parsed under insertValues rather than plocation.
        if (targetList != null) targetList.doParse(psql, ESqlClause.insertValues);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Visits the parsed fromTable, not the table built by doParse.
        if (fromTable != null) fromTable.acceptChildren(v);
        if (columnList != null) columnList.acceptChildren(v);
        if (targetList != null) targetList.acceptChildren(v);
        v.postVisit(this);
    }
}
