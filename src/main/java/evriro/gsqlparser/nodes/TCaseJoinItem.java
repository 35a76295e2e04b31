/*
 * Holds one conditional join item: an optional WHEN condition, a column list, the table to join
 * and the join condition. A parser fills it through one of the init overloads, then doParse
 * resolves the table against the owning statement and parses both conditions, after which
 * getTableReference returns the resolved table. accept visits only this node, while acceptChildren
 * also walks the WHEN condition, column list and join condition.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TCaseJoinItem extends TParseTreeNode {
    private TExpression whenCondition;
    private TObjectNameList columnList;
    private TFromTable joinTable;
    private TExpression joinCondition;
    private TTable tableReference;

    public TExpression getJoinCondition() {
        return joinCondition;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TExpression getWhenCondition() {
        return whenCondition;
    }

    public void setWhenCondition(TExpression whenCondition) {
        this.whenCondition = whenCondition;
    }

    public void init(Object columns, Object table, Object condition){
        columnList = (TObjectNameList)columns;
        joinTable = (TFromTable)table;
        joinCondition = (TExpression)condition;
    }

    /**
     * Sets the WHEN condition and hands the rest to the three-argument init, which never touches
     * whenCondition, so the value survives.
     */
    public void init(Object when, Object columns, Object table, Object condition){
        whenCondition = (TExpression)when;
        this.init(columns, table, condition);
    }

    public TTable getTableReference() {
        return tableReference;
    }

    /**
     * tableReference stays null until this runs; joinCondition must already be set by init, while
     * whenCondition is optional and skipped when null.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        tableReference = psql.analyzeFromTable(joinTable, false,plocation);
        joinCondition.doParse(psql,plocation);
        if (whenCondition != null) {
            whenCondition.doParse(psql, plocation);
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * joinTable is not walked here, and columnList and joinCondition are visited without null
     * checks, so both must be set.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (whenCondition != null) {
            whenCondition.accept(v);
        }
        columnList.accept(v);
        joinCondition.accept(v);
        v.postVisit(this);
    }
}
