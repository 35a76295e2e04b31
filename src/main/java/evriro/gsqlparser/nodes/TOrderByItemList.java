/*
 * Typed list of ORDER BY items; generic tree building appends through addParseTreeNode, which
 * casts each node to an order-by item.
 */
package evriro.gsqlparser.nodes;

public class TOrderByItemList extends TParseTreeNodeList<TOrderByItem> {

	public void addOrderByItem(TOrderByItem orderbyitem){
	    addElement(orderbyitem);
	}

	public TOrderByItem getOrderByItem(int i){
		// An index at or past size() returns null rather than throwing.
		if (i < size()) {
            return elementAt(i);
		} else {
			return null;
		}
	}

    void addParseTreeNode(Object node) {
        addOrderByItem((TOrderByItem)node);
    }

    public void accept(TParseTreeVisitor v){
        v.preVisit(this);

        v.postVisit(this);
    }
}
