package evriro.gsqlparser.nodes;

/**
 * An ordered list of names, such as a column list.
 */
public class TObjectNameList extends TParseTreeNodeList<TObjectName> {

    public TObjectNameList() {
    }

    public void addObjectName(TObjectName objectName) {
        addElement(objectName);
    }

    /** null past the end */
    public TObjectName getObjectName(int position) {
        return position < size() ? elementAt(position) : null;
    }

    @Override
    void addParseTreeNode(Object node) {
        addObjectName((TObjectName) node);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
