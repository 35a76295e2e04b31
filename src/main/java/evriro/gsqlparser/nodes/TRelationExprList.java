/*
 * A typed list of relation expressions that adds elements through the generic tree-list hook by
 * casting them.
 */
package evriro.gsqlparser.nodes;

public class TRelationExprList extends TParseTreeNodeList<TRelationExpr> {
	public TRelationExprList(){
		super();
	}

	public void addRelationExpr(TRelationExpr RelationExpr){
		addElement(RelationExpr);
	}

	public  TRelationExpr getRelationExpr(int position){
		// A position at or past the end returns null instead of throwing; only the upper bound is
		// checked.
		if (position < size()){
			return elementAt(position);
		}
		return null;
	}

    @Override
    void addParseTreeNode(Object node) {
        addRelationExpr((TRelationExpr)node);
    }
}
