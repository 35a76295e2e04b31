package evriro.gsqlparser.nodes;

/**
 * The tables of a statement (its field tables), or any other list of tables.
 */
public class TTableList extends TParseTreeNodeList<TTable> {

    public void addTable(TTable table) {
        addElement(table);
    }

    /** null past the end */
    public TTable getTable(int position) {
        return (position >= 0 && position < size()) ? elementAt(position) : null;
    }

    @Override
    void addParseTreeNode(Object node) {
        addTable((TTable) node);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
