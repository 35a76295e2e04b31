/*
 * Pairs an expression with the identifier it is renamed to; TResultColumn links these identifiers
 * to the statement's first table. The visitor methods do not descend into either part.
 */
package evriro.gsqlparser.nodes;

public class TReplaceExprAsIdentifier extends TParseTreeNode {
	private TExpression expr;
	private TObjectName identifier;
	public TExpression getExpr() {
		return expr;
	}

	public TObjectName getIdentifier() {
		return identifier;
	}

	public void init(Object expression,Object objectName) {
		this.expr = (TExpression)expression;
		this.identifier = (TObjectName)objectName;
	}

	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

}
