/*
 * Ordered list of expressions, read by position through getExpression, which returns null at or
 * past the end. TExecuteSqlNode walks such lists by index to build execute parameters.
 */
package evriro.gsqlparser.nodes;

public class TExpressionList extends TParseTreeNodeList<TExpression> {

    public TExpressionList() {
        super();
    }

    public void addExpression(TExpression p) {
        addElement(p);
    }

    public TExpression getExpression(int position) {
        if (position < size())
            return (TExpression) elementAt(position);
        else
            return null;
    }


    void addParseTreeNode(Object arg1) {
        this.addExpression((TExpression) arg1);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
