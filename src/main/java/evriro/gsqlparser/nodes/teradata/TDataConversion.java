/*
 * Wraps the list of Teradata data conversion items for one clause. init stores the list exactly as
 * passed, and the visitor methods report this node alone without walking the items.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;

public class TDataConversion extends TParseTreeNode {
    private ArrayList<TDataConversionItem> dataConversionItems;

    public ArrayList<TDataConversionItem> getDataConversionItems() {
        return dataConversionItems;
    }

    public void init(Object src){
        dataConversionItems = (ArrayList<TDataConversionItem>)src;
    }

    @Override
    public void accept(TParseTreeVisitor v){
        v.preVisit(this);

        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);

        v.postVisit(this);
    }

}
