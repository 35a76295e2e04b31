/*
 * Typed list of compute clause items; the generic addParseTreeNode hook casts each node and
 * forwards it to addComputeClauseItem.
 */
package evriro.gsqlparser.nodes;

public class TComputeClauseItemList extends TParseTreeNodeList<TComputeClauseItem> {
	public void addComputeClauseItem(TComputeClauseItem cexpr) {
		super.addElement(cexpr);	
	}

	/**
	 * Returns null for a position at or beyond the size.
	 */
	public TComputeClauseItem getComputeClauseItem(int position) {
		if (position < size()) {
			return (TComputeClauseItem) elementAt(position);
		}
		return null;
	}

	@Override
	void addParseTreeNode(Object node) {
		this.addComputeClauseItem((TComputeClauseItem)node);		
	}
}
