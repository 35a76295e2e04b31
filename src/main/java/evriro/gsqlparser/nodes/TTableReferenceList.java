/*
 * Typed list of table references that the parse tree builder fills through addParseTreeNode.
 */
package evriro.gsqlparser.nodes;

public class TTableReferenceList extends TParseTreeNodeList<TTableReference>	{

	public void addTableReference(TTableReference objectReference){
		addElement(objectReference);
	}

	/**
	 * A position at or beyond size returns null rather than throwing.
	 */
	public TTableReference getTableReference(int position) {
		if (position < this.size()) {
		  return this.elementAt(position);
		}
		else {
		  return null;
		}
	  }

	/**
	 * The incoming object must be a TTableReference, or the cast throws ClassCastException.
	 */
	void addParseTreeNode(Object objectReference) {
		this.addTableReference((TTableReference)objectReference);
	}


}
