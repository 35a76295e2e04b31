/*
 * Wraps the CREATE VIEW alias list as one node. It passes doParse and acceptChildren on to the
 * list, and does nothing when no list was set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The column alias list (a, b, ...) of CREATE VIEW.
 */
public class TViewAliasClause extends TParseTreeNode {

    private TViewAliasItemList viewAliasItemList;

    /** items: TViewAliasItemList */
    @Override
    public void init(Object items) {
        viewAliasItemList = (TViewAliasItemList) items;
    }

    public TViewAliasItemList getViewAliasItemList() {
        return viewAliasItemList;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The clause has no parsing work of its own; the same statement and location go straight
        // to the list.
        if (viewAliasItemList != null) viewAliasItemList.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (viewAliasItemList != null) viewAliasItemList.acceptChildren(v);
        v.postVisit(this);
    }
}
