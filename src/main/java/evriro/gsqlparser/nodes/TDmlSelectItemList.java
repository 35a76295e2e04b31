/*
 * Typed list of DML select items.
 */
package evriro.gsqlparser.nodes;

public class TDmlSelectItemList extends TParseTreeNodeList<TDmlSelectItem> {
	public void addDmlSelectItem(TDmlSelectItem selectItem) {
		addElement(selectItem);
	}

	/**
	 * Positions at or beyond the size yield null instead of an exception.
	 */
	public TDmlSelectItem getDmlSelectItem(int position) {
		if (position < size()) {
			return elementAt(position);
		}
		return null;
	}

	void addParseTreeNode(Object selectItem) {
		addDmlSelectItem((TDmlSelectItem) selectItem);
	}
}
