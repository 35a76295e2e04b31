/*
 * Wraps one VALUES row around a result column list. doParse and acceptChildren simply forward to
 * that list, passing the caller's location unchanged.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One row of a VALUES list: (v1, v2, ...).
 */
public class TMultiTarget extends TParseTreeNode {

    private TResultColumnList columnList;

    /** row: TResultColumnList of the row's values */
    @Override
    public void init(Object row) {
        // A null row leaves the list unset; doParse and acceptChildren then do nothing for this
        // row.
        columnList = (TResultColumnList) row;
    }

    public TResultColumnList getColumnList() {
        return columnList;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (columnList != null) columnList.doParse(psql, plocation);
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
        v.postVisit(this);
    }
}
