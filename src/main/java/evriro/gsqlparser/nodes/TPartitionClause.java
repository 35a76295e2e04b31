/*
 * Stores the PARTITION BY expression list given to init and passes parsing and tree visits on to
 * it, allowing for a null list.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * PARTITION BY expressions of a window.
 */
public class TPartitionClause extends TParseTreeNode {

    private TExpressionList expressionList;

    /** arg1: the expressions (TExpressionList) */
    @Override
    public void init(Object arg1) {
        expressionList = (TExpressionList) arg1;
    }

    public TExpressionList getExpressionList() {
        return expressionList;
    }

    public void setExpressionList(TExpressionList expressionList) {
        this.expressionList = expressionList;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (expressionList != null) expressionList.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Visits only this node; the expression list is reached through acceptChildren, which
        // wraps it between the same pre and post visits.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expressionList != null) expressionList.acceptChildren(v);
        v.postVisit(this);
    }
}
