package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * INSERT [(columns)] VALUES (...) [WHERE condition] action of a MERGE. The columns belong to the
 * target table; the values are read from the USING source.
 */
public class TMergeInsertClause extends TMergeActionClause {

    private TObjectNameList columnList;
    private TResultColumnList valuelist;
    private TExpression insertWhereClause;

    /** values: TResultColumnList of the VALUES row */
    @Override
    public void init(Object values) {
        mergeActionType = EMergeActionType.insert;
        valuelist = (TResultColumnList) values;
    }

    /** columns: TObjectNameList or null; values: TResultColumnList */
    @Override
    public void init(Object columns, Object values) {
        init(values);
        columnList = (TObjectNameList) columns;
    }

    /** columns: TObjectNameList or null; values: TResultColumnList; where: TExpression or null */
    @Override
    public void init(Object columns, Object values, Object where) {
        init(columns, values);
        insertWhereClause = (TExpression) where;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TResultColumnList getValuelist() {
        return valuelist;
    }

    public TExpression getInsertWhereClause() {
        return insertWhereClause;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (columnList != null && psql.getTargetTable() != null) {
            for (TObjectName column : columnList) {
                column.setLocation(ESqlClause.mergeInsert);
                psql.getTargetTable().getObjectNameReferences().addObjectName(column);
                TColumnDefinition.linkToTable(column, psql.getTargetTable());
                column.setValidate_column_status(5);
            }
        }
        if (valuelist != null) valuelist.doParse(psql, ESqlClause.insertValues);
        if (insertWhereClause != null) insertWhereClause.doParse(psql, ESqlClause.where);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnList != null) columnList.acceptChildren(v);
        if (valuelist != null) valuelist.acceptChildren(v);
        if (insertWhereClause != null) insertWhereClause.acceptChildren(v);
        v.postVisit(this);
    }
}
