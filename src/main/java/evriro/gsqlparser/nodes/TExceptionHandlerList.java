/*
 * Ordered list of exception handler nodes. It has a typed adder, an untyped addParseTreeNode that
 * casts, and a getter that returns null for positions at or past the end. accept visits only the
 * list node itself.
 */
package evriro.gsqlparser.nodes;

public class TExceptionHandlerList extends TParseTreeNodeList<TExceptionHandler> {
    public void addExceptionHandler(TExceptionHandler groupByItem) {
        addElement(groupByItem);
    }

    public TExceptionHandler getExceptionHandler(int position) {
        if (position < size())
            return (TExceptionHandler) elementAt(position);
        else
            return null;
    }

    void addParseTreeNode(Object arg1) {
        this.addExceptionHandler((TExceptionHandler) arg1);
    }


    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
