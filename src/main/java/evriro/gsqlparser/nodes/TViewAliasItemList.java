/*
 * Typed list of view alias items, filled by the tree builder through addParseTreeNode.
 */
package evriro.gsqlparser.nodes;

public class TViewAliasItemList extends TParseTreeNodeList<TViewAliasItem>{

	public void addViewAliasItem(TViewAliasItem cexpr){
		addElement(cexpr);
	}	  
	
	/**
	 * Positions at or beyond size return null.
	 */
	public TViewAliasItem getViewAliasItem(int position) {
		if (position < this.size()) {
		  return (TViewAliasItem)this.elementAt(position);
		}
		else {
		  return null;
		}
	  }	
	  
	void addParseTreeNode(Object viewAliasItem) {
		this.addViewAliasItem((TViewAliasItem)viewAliasItem);
	}

	/**
	 * The visitor sees the list itself but none of its alias items.
	 */
	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);

		v.postVisit(this);

	}
}
