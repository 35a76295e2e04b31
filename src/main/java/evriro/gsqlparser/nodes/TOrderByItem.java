package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

/**
 * One sort key: expression [ASC | DESC] [NULLS FIRST | LAST].
 */
public class TOrderByItem extends TParseTreeNode {

    /** 0 not given, 1 ASC, 2 DESC */
    private int sortType = 0;
    /** 0 not given, 1 NULLS FIRST, 2 NULLS LAST */
    private int nullOrder = 0;
    private TExpression sortKey;

    /** arg1: the sort key (TExpression) */
    @Override
    public void init(Object arg1) {
        sortKey = (TExpression) arg1;
    }

    /** arg1: the sort key; arg2: the ASC/DESC token (TSourceToken) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        if (arg2 != null) sortType = arg2.toString().equalsIgnoreCase("desc") ? 2 : 1;
    }

    /** arg1, arg2 as in the two-argument init; arg3: the FIRST/LAST token after NULLS (TSourceToken) or null */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        if (arg3 != null) nullOrder = arg3.toString().equalsIgnoreCase("last") ? 2 : 1;
    }

    public TExpression getSortKey() {
        return sortKey;
    }

    public void setSortKey(TExpression sortKey) {
        this.sortKey = sortKey;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getNullOrder() {
        return nullOrder;
    }

    public void setNullOrder(int nullOrder) {
        this.nullOrder = nullOrder;
    }

    public void setSortToken(TSourceToken st) {
        if (st != null) sortType = st.toString().equalsIgnoreCase("desc") ? 2 : 1;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (sortKey != null) sortKey.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (sortKey != null) sortKey.acceptChildren(v);
        v.postVisit(this);
    }
}
