package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Couchbase FOR var IN | WITHIN path, ... [WHEN condition] END of a SET or UNSET term.
 */
public class TUpdateFor extends TParseTreeNode {
    private TPTNodeList<TBinding> bindings;
    private TExpression whenCondition;

    /** arg1: the bindings (TPTNodeList of TBinding); arg2: the WHEN condition (TExpression or null) */
    @SuppressWarnings("unchecked")
    public void init(Object arg1, Object arg2) {
        bindings = (TPTNodeList<TBinding>) arg1;
        whenCondition = (TExpression) arg2;
    }

    public TPTNodeList<TBinding> getBindings() {
        return bindings;
    }

    public TExpression getWhenCondition() {
        return whenCondition;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (bindings != null) bindings.doParse(psql, plocation);
        if (whenCondition != null) whenCondition.doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (bindings != null) bindings.acceptChildren(v);
        if (whenCondition != null) whenCondition.acceptChildren(v);
        v.postVisit(this);
    }
}
