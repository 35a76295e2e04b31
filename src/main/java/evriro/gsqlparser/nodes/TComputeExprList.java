/*
 * Typed list of compute expressions; addParseTreeNode casts each node and forwards it to
 * addComputeExpr.
 */
package evriro.gsqlparser.nodes;

public class TComputeExprList extends TParseTreeNodeList<TComputeExpr> {
	public void addComputeExpr(TComputeExpr cexpr) {
		super.addElement(cexpr);	
	}

	/**
	 * Returns null for a position at or beyond the size.
	 */
	public TComputeExpr getComputeExpr(int position) {
		if (position < size()) {
			return (TComputeExpr) elementAt(position);
		}
		return null;
	}

	@Override
	void addParseTreeNode(Object node) {
		this.addComputeExpr((TComputeExpr)node);		
	}
}
