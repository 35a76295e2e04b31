package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

/**
 * KEEP (DENSE_RANK FIRST|LAST ORDER BY ...) of an aggregate (Oracle).
 */
public class TKeepDenseRankClause extends TParseTreeNode {

    private boolean first;
    private TOrderBy orderBy;

    public TKeepDenseRankClause() {
    }

    /** the FIRST or LAST token and the ORDER BY (TOrderBy) */
    @Override
    public void init(Object firstOrLast, Object orderBy) {
        first = ((TSourceToken) firstOrLast).toString().equalsIgnoreCase("first");
        this.orderBy = (TOrderBy) orderBy;
    }

    /** true for FIRST, false for LAST */
    public boolean isFirst() {
        return first;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (orderBy != null) orderBy.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (orderBy != null) orderBy.acceptChildren(v);
        v.postVisit(this);
    }
}
