/*
 * Holds the filter condition of a QUALIFY clause and passes name resolution and visitor traversal
 * on to it. The condition comes from init or the setter, and doParse and acceptChildren skip it
 * when it is null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * QUALIFY condition (Teradata, Snowflake, BigQuery): filters on window function results.
 */
public class TQualifyClause extends TParseTreeNode {

    private TExpression searchCondition;

    /** arg1: the condition (TExpression) */
    @Override
    public void init(Object arg1) {
        searchCondition = (TExpression) arg1;
    }

    public TExpression getSearchCondition() {
        return searchCondition;
    }

    public void setSearchCondition(TExpression searchCondition) {
        this.searchCondition = searchCondition;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The caller's statement and clause location are passed on unchanged, so the condition is
        // resolved in whatever clause context the caller gives.
        if (searchCondition != null) searchCondition.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // accept reports only this clause; acceptChildren also walks the condition, between the
        // pre and post visits.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (searchCondition != null) searchCondition.acceptChildren(v);
        v.postVisit(this);
    }
}
