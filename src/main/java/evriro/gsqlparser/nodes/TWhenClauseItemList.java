/*
 * Typed list of WHEN clause items, filled by the parse tree builder through addParseTreeNode.
 */
package evriro.gsqlparser.nodes;

public class TWhenClauseItemList extends TParseTreeNodeList<TWhenClauseItem> {

	public void addWhenClauseItem(TWhenClauseItem whenClauseItem){
		addElement(whenClauseItem);
	}

	/**
	 * Returns null instead of throwing when position is at or past size.
	 */
	public evriro.gsqlparser.nodes.TWhenClauseItem getWhenClauseItem(int position) {
		if (position < this.size()) {
		  return (evriro.gsqlparser.nodes.TWhenClauseItem)this.elementAt(position);
		}
		else {
		  return null;
		}
	  }

	/**
	 * The object must be a TWhenClauseItem, otherwise the cast throws.
	 */
	void addParseTreeNode(Object objectWhenClauseItem) {
		this.addWhenClauseItem((TWhenClauseItem)objectWhenClauseItem);
	}

	/**
	 * The visitor is notified before and after this list, but the items themselves are not
	 * visited.
	 */
	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);

		v.postVisit(this);

	}
}
