/*
 * Stores a query whose FROM table list is written once and shared by one or more body nodes, plus
 * an optional CTE list set separately. The two-argument init fills both the table list and the
 * bodies. convertToSelect then turns a lone select body into a plain select node.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TSelectSqlNode;

import java.util.ArrayList;

public class THiveFromQuerySqlNode extends TParseTreeNode {

    /**
     * Null until the two-argument init runs; the one-argument init sets only the table list.
     */
    private ArrayList<TParseTreeNode> hiveBodyList;
    private TFromTableList fromTableList;
    private TCTEList cteList;

    public void setCteList(TCTEList cteList) {
        this.cteList = cteList;
    }

    public TCTEList getCteList() {
        return cteList;
    }

    public void init(Object fromTables) {
        fromTableList = (TFromTableList)fromTables;
    }

    public ArrayList<TParseTreeNode> getHiveBodyList() {
        return hiveBodyList;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public void init(Object fromTables, Object bodies) {
        init(fromTables);
        hiveBodyList = (ArrayList<TParseTreeNode>)bodies;
    }

    // Only a single select body can be turned into a plain select
    public TSelectSqlNode convertToSelect(){
        // Several bodies give null. The bodies must have been set and hold at least one entry,
        // because get(0) runs next.
        if (hiveBodyList.size() > 1){
            return null;
        }
        if (hiveBodyList.get(0) instanceof TSelectSqlNode){
            TSelectSqlNode ret = (TSelectSqlNode)hiveBodyList.get(0);
            // The body node itself is changed and returned, not a copy: it takes over the shared
            // table list and starts at this node's first token.
            ret.setFromTableList(getFromTableList());
            ret.setStartToken( getStartToken());
            return ret;
        }
        return null;
    }

}
