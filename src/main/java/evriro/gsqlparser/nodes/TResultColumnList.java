package evriro.gsqlparser.nodes;

/**
 * The items of a select list, SET list, VALUES row or RETURNING list.
 */
public class TResultColumnList extends TParseTreeNodeList<TResultColumn> {

    public void addResultColumn(TResultColumn resultColumn) {
        addElement(resultColumn);
    }

    /** null past the end */
    public TResultColumn getResultColumn(int position) {
        return (position >= 0 && position < size()) ? elementAt(position) : null;
    }

    @Override
    void addParseTreeNode(Object node) {
        addResultColumn((TResultColumn) node);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
