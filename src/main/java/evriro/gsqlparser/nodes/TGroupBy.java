/*
 * Represents a GROUP BY clause: its grouping items, an optional HAVING condition, the GROUP, BY
 * and HAVING keyword tokens, ROLLUP and CUBE flags, a qualify clause and a list of bindings. The
 * parser builds it through init and the setters. doParse then resolves the items and the having
 * condition in the statement's context, and acceptChildren walks the items before the having
 * condition.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.couchbase.TBinding;

public class TGroupBy extends TParseTreeNode {

    private TQualifyClause qualifyClause;

    public void setQualifyClause(TQualifyClause qualifyClause) {
        this.qualifyClause = qualifyClause;
    }

    public TQualifyClause getQualifyClause() {
        return qualifyClause;
    }

    /**
     * Filled only by the one-argument init or by setBindings; this class neither parses nor visits
     * the bindings.
     */
    public TPTNodeList<TBinding> getBindings() {
        return bindings;
    }

    private TGroupByItemList items = null;
    private TExpression havingClause = null;

    private TSourceToken GROUP = null;
    private TSourceToken BY = null;
    private boolean rollupModifier = false;
    private boolean cubeModifier = false;

    public void setCubeModifier(boolean cubeModifier) {
        this.cubeModifier = cubeModifier;
    }

    public boolean isCubeModifier() {
        return cubeModifier;
    }

    public void setRollupModifier(boolean rollupModifier) {
        this.rollupModifier = rollupModifier;
    }

    public boolean isRollupModifier() {
        return rollupModifier;
    }

    public void setBY(TSourceToken st) {
        BY = st;
    }

    public void setGROUP(TSourceToken st) {
        GROUP = st;
    }

    public void setHAVING(TSourceToken st) {
        HAVING = st;
    }

    public TSourceToken getBY() {
        return BY;
    }

    public TSourceToken getGROUP() {
        return GROUP;
    }

    public TSourceToken getHAVING() {
        return HAVING;
    }

    private TSourceToken HAVING = null;

    public TExpression getHavingClause() {
        return havingClause;
    }

    /**
     * Creates an empty item list on the first call, so callers never get null here. doParse reads
     * the field directly, so it skips items that were never set or requested.
     */
    public TGroupByItemList getItems() {
        if (items == null) {
            items = new TGroupByItemList();
        }
        return items;
    }

    /**
     * Clearing the condition also unlinks the HAVING keyword token from the token chain, so the
     * keyword is not left behind without a condition. Setting a non-null condition leaves the
     * token alone.
     */
    public void setHavingClause(TExpression havingClause) {
        this.havingClause = havingClause;
        if (getHAVING() != null) {
            if (this.havingClause == null) {
                getHAVING().removeFromChain();
            }
        }
    }

    /**
     * Treats the object as a bindings list through an unchecked cast; items and the having
     * condition are not touched.
     */
    public void init(Object bindingList) {
        this.bindings = (TPTNodeList) bindingList;
    }

    /**
     * Accepts either a ready item list or an expression list. Each expression is wrapped in a new
     * item whose start and end tokens come from that expression, so two expressions yield two
     * items. Any other non-null type leaves items unchanged, and a null having keeps any existing
     * condition.
     */
    public void init(Object itemsOrExprs, Object having) {
        if (itemsOrExprs != null) {
            if (itemsOrExprs instanceof TGroupByItemList) {
                items = (TGroupByItemList) itemsOrExprs;
            } else if (itemsOrExprs instanceof TExpressionList) {
                items = new TGroupByItemList();
                TExpressionList expressionList = (TExpressionList) itemsOrExprs;
                for (int i = 0; i < expressionList.size(); i++) {
                    TGroupByItem item = new TGroupByItem();
                    item.setExpr(expressionList.getExpression(i));
                    item.setStartToken(expressionList.getExpression(i));
                    item.setEndToken(expressionList.getExpression(i));
                    items.addGroupByItem(item);
                }
            }
        }
        if (having != null) havingClause = (TExpression) having;
    }


    public void doParse(evriro.gsqlparser.TCustomSqlStatement psql, evriro.gsqlparser.ESqlClause plocation) {
        if (items != null) items.doParse(psql, plocation);
        if (havingClause != null) {
            // The having condition is always parsed with the having clause location, whatever
            // location the caller passes.
            havingClause.doParse(psql, evriro.gsqlparser.ESqlClause.having);
        }

    }

    public void setBindings(TPTNodeList<TBinding> bindings) {
        this.bindings = bindings;
    }

    private TPTNodeList<TBinding> bindings;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // getItems creates an empty list when none exists, so this check always passes.
        if (getItems() != null)
            getItems().acceptChildren(v);
        if (getHavingClause() != null)
            getHavingClause().acceptChildren(v);
        v.postVisit(this);
    }

    public void setItems(TGroupByItemList items) {
        this.items = items;
    }
}
