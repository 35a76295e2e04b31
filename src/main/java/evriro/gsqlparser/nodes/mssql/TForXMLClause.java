/*
 * Holds a FOR XML clause. The mode is always set first. A constant argument then supplies the
 * element name, and any other argument is taken as the list of directive items. The three-argument
 * form also takes a name. Both visitor methods touch only this node and never walk the items.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.EForXMLMode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;

public class TForXMLClause  extends TParseTreeNode {
    private EForXMLMode forXMLMode;

    public ArrayList<TCustomForXMLItem> getForXMLItems() {
        return forXMLItems;
    }

    private ArrayList<TCustomForXMLItem> forXMLItems;

    public String getElementName() {
        return elementName;
    }

    /**
     * Stays null unless a constant is passed as content or a name is given.
     */
    private String elementName = null;

    public EForXMLMode getForXMLMode() {
        return forXMLMode;
    }

    @Override
    public void init(Object mode) {
        this.forXMLMode = (EForXMLMode) mode;
    }

    @Override
    public void init(Object mode, Object content) {
        init(mode);
        // A constant leaves forXMLItems null, and a list leaves elementName null; anything else
        // must be a list, or a ClassCastException follows.
        if (content instanceof TConstant){
            elementName = ((TConstant) content).toString();
        }else{
            forXMLItems = (ArrayList<TCustomForXMLItem>) content;
        }
    }

    @Override
    public void init(Object mode, Object content, Object name) {
        init(mode, content);
        // Runs after the two-argument init, so a name given here replaces any element name taken
        // from a constant content.
        elementName =  ((TConstant) name).toString();
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Pre- and post-visit this node only; the items in forXMLItems are not visited.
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
