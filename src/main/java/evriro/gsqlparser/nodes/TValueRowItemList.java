/*
 * Typed list of VALUES row items, filled by the tree builder via addParseTreeNode.
 */
package evriro.gsqlparser.nodes;

public class TValueRowItemList extends TParseTreeNodeList<TValueRowItem> {

    public void addValueRowItem(TValueRowItem valueRowItem){
        addElement(valueRowItem);
    }

    /**
     * Returns null for a position at or past size.
     */
    public evriro.gsqlparser.nodes.TValueRowItem getValueRowItem(int position) {
        if (position < this.size()) {
            return (evriro.gsqlparser.nodes.TValueRowItem) this.elementAt(position);
        }else {
            return null;
        }
    }

    void addParseTreeNode(Object objectValueRowItem) {
        this.addValueRowItem((TValueRowItem)objectValueRowItem);
    }

    /**
     * Overrides the visit to only bracket the list with preVisit and postVisit, without visiting
     * the row items.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);

    }
}
