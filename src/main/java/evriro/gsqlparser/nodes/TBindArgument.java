/*
 * Wraps one bind argument: an expression plus an integer mode that defaults to 0.
 */
package evriro.gsqlparser.nodes;

public class TBindArgument extends TParseTreeNode {
    private int mode = 0;
    private TExpression bindArgumentExpr = null;

    public void setMode(int value) {
        mode = value;
    }

    public int getMode() {
        return mode;
    }

    public TExpression getBindArgumentExpr() {
        return bindArgumentExpr;
    }

    /**
     * Casts without a check and stores the same field as setBindArgumentExpr.
     */
    public void init(Object expr) {
        bindArgumentExpr = (TExpression) expr;
    }

    public void setBindArgumentExpr(TExpression bindArgumentExpr) {
        this.bindArgumentExpr = bindArgumentExpr;
    }

    /**
     * Both visitor entries only pre-visit and post-visit this node; the bound expression is not
     * walked.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
