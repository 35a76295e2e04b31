/*
 * Pairs the WHEN condition of a conditional multi-table INSERT with the INTO targets that follow
 * its THEN. doParse resolves the condition first and then each TInsertIntoValue. acceptChildren
 * visits them in that same order between preVisit and postVisit.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * WHEN condition THEN INTO ... [INTO ...] of a conditional multi-table INSERT.
 */
public class TInsertCondition extends TParseTreeNode {

    private TExpression condition;
    private TPTNodeList<TInsertIntoValue> insertIntoValues;

    /** condition: TExpression after WHEN; intoValues: TPTNodeList of TInsertIntoValue */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object condition, Object intoValues) {
        this.condition = (TExpression) condition;
        insertIntoValues = (TPTNodeList<TInsertIntoValue>) intoValues;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TPTNodeList<TInsertIntoValue> getInsertIntoValues() {
        return insertIntoValues;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The condition is always parsed as ESqlClause.where, whatever plocation is, so its
        // references count as WHERE uses; only the INTO list gets the caller's location.
        if (condition != null) condition.doParse(psql, ESqlClause.where);
        if (insertIntoValues != null) insertIntoValues.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Visits only this node, without the condition or the INTO list.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (condition != null) condition.acceptChildren(v);
        if (insertIntoValues != null) insertIntoValues.acceptChildren(v);
        v.postVisit(this);
    }
}
