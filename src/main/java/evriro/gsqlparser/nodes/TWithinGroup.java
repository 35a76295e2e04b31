/*
 * Wraps the ORDER BY of a WITHIN GROUP clause and forwards parsing and child traversal to it.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TWithinGroup extends TParseTreeNode{
    private TOrderBy orderBy;

    public void init(Object order)
    {
        orderBy = (TOrderBy) order;
    }

    public void setOrderBy(TOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    /**
     * Expects orderBy to have been set by init or setOrderBy before this or acceptChildren runs.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        orderBy.doParse(psql,plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        orderBy.acceptChildren(v);
        v.postVisit(this);
    }
}
