/*
 * Wraps the expression list given to init; neither visitor method descends into that list, so
 * visitors see only this node.
 */
package evriro.gsqlparser.nodes;

public class TClusterBy extends TParseTreeNode{
    private TExpressionList expressionList;

    public TExpressionList getExpressionList() {
        return expressionList;
    }

    public void init(Object expressions){
        expressionList = (TExpressionList) expressions;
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
