/*
 * Keeps TConstant nodes in insertion order; addParseTreeNode funnels into addConstant, and accept
 * visits this list but not its elements.
 */
package evriro.gsqlparser.nodes;

/**
 * An ordered list of literals.
 */
public class TConstantList extends TParseTreeNodeList<TConstant> {

    public TConstantList() {
    }

    public void addConstant(TConstant constant) {
        addElement(constant);
    }

    /** null past the end */
    public TConstant getConstant(int position) {
        // With three constants, position 3 returns null while position 2 returns the last one.
        return position < size() ? elementAt(position) : null;
    }

    @Override
    void addParseTreeNode(Object node) {
        addConstant((TConstant) node);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
