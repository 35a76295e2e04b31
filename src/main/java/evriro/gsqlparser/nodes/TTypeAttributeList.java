package evriro.gsqlparser.nodes;

/**
 * The attributes (name type, ...) of an object type, as in Oracle CREATE TYPE t AS OBJECT (...).
 */
public class TTypeAttributeList extends TParseTreeNodeList<TColumnDefinition> {

    public void addTypeAttribute(TColumnDefinition attribute) {
        addElement(attribute);
    }

    /** null past the end */
    public TColumnDefinition getTypeAttribute(int position) {
        return position < size() ? elementAt(position) : null;
    }

    @Override
    void addParseTreeNode(Object attribute) {
        addTypeAttribute((TColumnDefinition) attribute);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
