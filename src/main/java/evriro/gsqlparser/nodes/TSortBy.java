/*
 * Wraps the list of order-by items in a sort clause. doParse and acceptChildren pass straight
 * through to that list, while accept visits only this node.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TSortBy extends TParseTreeNode
{
    private TOrderByItemList items;

    public TOrderByItemList getItems( ) {
        return items;
    }

    public void init( Object list )
    {
        items = (TOrderByItemList) list;

    }

    /**
     * items must be set through init first, because it is used here without a null check.
     */
    public void doParse( TCustomSqlStatement psql, ESqlClause plocation )
    {
        items.doParse(psql,plocation);
    }

    public void accept(TParseTreeVisitor v)
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    public void acceptChildren(TParseTreeVisitor v)
    {
        v.preVisit( this );
        this.getItems( ).accept( v );
        v.postVisit( this );
    }
}
