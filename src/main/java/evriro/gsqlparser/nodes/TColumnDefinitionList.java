/*
 * Typed list of column definitions; the generic addParseTreeNode hook casts each node and forwards
 * it to addColumn.
 */
package evriro.gsqlparser.nodes;

public class TColumnDefinitionList extends TParseTreeNodeList<TColumnDefinition> {
	public TColumnDefinitionList() {
		super();
	}

	public void addColumn(TColumnDefinition columnDefinition) {
		super.addElement(columnDefinition);
	}

	/**
	 * Returns null for a position at or beyond the size.
	 */
	public TColumnDefinition getColumn(int position) {
		if (position < size()) {
			return (TColumnDefinition) elementAt(position);
		}
		return null;
	}

	@Override
	void addParseTreeNode(Object node) {
		this.addColumn((TColumnDefinition)node);
	}

	/**
	 * Visits only the list node, not its elements.
	 */
	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}
}
