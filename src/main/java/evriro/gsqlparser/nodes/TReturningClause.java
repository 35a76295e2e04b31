package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * RETURNING (or RETURN) list [INTO variables] of a DML statement.
 */
public class TReturningClause extends TParseTreeNode {

    private TResultColumnList columnValueList;
    private TExpressionList variableList;

    /** columns: TResultColumnList of the returned values */
    @Override
    public void init(Object columns) {
        columnValueList = (TResultColumnList) columns;
    }

    /** columns: TResultColumnList; into: TExpressionList of the INTO variables, or null */
    @Override
    public void init(Object columns, Object into) {
        init(columns);
        variableList = (TExpressionList) into;
    }

    public TResultColumnList getColumnValueList() {
        return columnValueList;
    }

    /** the INTO targets: variables, not columns, so doParse does not link them */
    public TExpressionList getVariableList() {
        return variableList;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (columnValueList != null) columnValueList.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnValueList != null) columnValueList.acceptChildren(v);
        if (variableList != null) variableList.acceptChildren(v);
        v.postVisit(this);
    }
}
