/*
 * Holds a case-style join: a list of conditional join items and an optional default item. doParse
 * and acceptChildren both handle the items in list order and the default last.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

import java.util.ArrayList;

public class TCaseJoinClause extends TParseTreeNode{
    private ArrayList<TCaseJoinItem> caseJoinItems;
    private TCaseJoinItem defaultJoinItem;

    public ArrayList<TCaseJoinItem> getCaseJoinItems() {
        return caseJoinItems;
    }

    public TCaseJoinItem getDefaultJoinItem() {
        return defaultJoinItem;
    }

    /**
     * The item list is cast unchecked and must not be null, since doParse and acceptChildren read
     * its size without a check; the default may be null.
     */
    public void init(Object items,Object defaultItem){
        this.caseJoinItems = (ArrayList<TCaseJoinItem>)items;
        this.defaultJoinItem = (TCaseJoinItem)defaultItem;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation){
        for(int i = 0; i < caseJoinItems.size(); i++){
            caseJoinItems.get(i).doParse(psql,plocation);
        }
        if (defaultJoinItem != null){
            defaultJoinItem.doParse(psql,plocation);
        }
    }

    /**
     * accept does not descend; acceptChildren reaches the items.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        for (int i=0;i<caseJoinItems.size();i++){
            caseJoinItems.get(i).acceptChildren(v);
        }
        if (defaultJoinItem != null){
            defaultJoinItem.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
