/*
 * Typed list of column attributes; the generic addParseTreeNode hook casts each node and forwards
 * it to addColumnAttribute.
 */
package evriro.gsqlparser.nodes;

public class TColumnAttributes extends TParseTreeNodeList<TColumnAttribute> {
	public void addColumnAttribute(TColumnAttribute columnAttribute) {
		super.addElement(columnAttribute);
	}

	/**
	 * Returns null for a position at or beyond the size.
	 */
	public TColumnAttribute getColumnAttribute(int position) {
		if (position < size()) {
			return (TColumnAttribute) elementAt(position);
		}
		return null;
	}

	@Override
	void addParseTreeNode(Object node) {
		this.addColumnAttribute((TColumnAttribute)node);
	}

	/**
	 * Visits only the list node, not its elements.
	 */
	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}
}
