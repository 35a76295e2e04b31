/*
 * Holds the items of an ORDER BY clause and the Oracle SIBLINGS flag. doParse and acceptChildren
 * both reach the items through getItems, which creates an empty list when no list was set, so
 * neither method meets a null list, even after init(null) or setItems(null).
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * ORDER [SIBLINGS] BY items.
 */
public class TOrderBy extends TParseTreeNode {

    private TOrderByItemList items;
    private boolean siblings = false;

    /** arg1: the items (TOrderByItemList) */
    @Override
    public void init(Object arg1) {
        items = (TOrderByItemList) arg1;
    }

    /** never null */
    public TOrderByItemList getItems() {
        if (items == null) items = new TOrderByItemList();
        return items;
    }

    public void setItems(TOrderByItemList items) {
        this.items = items;
    }

    /** Oracle ORDER SIBLINGS BY */
    public boolean isSiblings() {
        return siblings;
    }

    public void setSiblings(boolean siblings) {
        this.siblings = siblings;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        getItems().doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getItems().acceptChildren(v);
        v.postVisit(this);
    }
}
