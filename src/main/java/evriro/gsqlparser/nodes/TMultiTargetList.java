/*
 * Keeps the VALUES rows in order, on top of the generic parse tree node list.
 */
package evriro.gsqlparser.nodes;

/**
 * The rows of a VALUES list.
 */
public class TMultiTargetList extends TParseTreeNodeList<TMultiTarget> {

    public void addMultiTarget(TMultiTarget row) {
        addElement(row);
    }

    /** null past the end */
    public TMultiTarget getMultiTarget(int position) {
        // For a list of 3 rows, position 3 returns null instead of failing.
        return position < size() ? elementAt(position) : null;
    }

    @Override
    void addParseTreeNode(Object row) {
        // The generic add path casts, so a non-row argument throws ClassCastException.
        addMultiTarget((TMultiTarget) row);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
