/*
 * Typed list of Teradata WITH clause items, filled by the tree builder through addParseTreeNode.
 */
package evriro.gsqlparser.nodes;

public class TTeradataWithClauseItemList extends TParseTreeNodeList<TTeradataWithClauseItem> {

    public void addWithClauseItem(TTeradataWithClauseItem cexpr) {
        addElement(cexpr);
    }

    /**
     * Out-of-range positions at or past size yield null instead of an exception.
     */
    public TTeradataWithClauseItem getWithClauseItem(int position) {
        if (position < this.size()) {
            return (TTeradataWithClauseItem) this.elementAt(position);
        } else {
            return null;
        }
    }

    /**
     * Casts the untyped node to TTeradataWithClauseItem and appends it.
     */
    void addParseTreeNode(Object withClauseItem) {
        addWithClauseItem((TTeradataWithClauseItem) withClauseItem);

    }
}
