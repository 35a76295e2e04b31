/*
 * ELEMENTS item of a FOR XML list. It has no children, so both visitor entry points only pre- and
 * post-visit this node.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TForXMLElements extends TCustomForXMLItem {
    public TForXMLElements() {
    }

    @Override
    public void accept(TParseTreeVisitor v)
    {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v)
    {
        v.preVisit(this);
        v.postVisit(this);
    }
}
