package evriro.gsqlparser.nodes;

/**
 * The parenthesized element list of CREATE TABLE (and of RETURNS TABLE, ALTER ... ADD):
 * column definitions (TColumnDefinition) and table constraints (TConstraint), in source order.
 */
public class TTableElementList extends TParseTreeNodeList<TParseTreeNode> {

    /** element: a TColumnDefinition or a TConstraint */
    public void addTableElement(TParseTreeNode element) {
        addElement(element);
    }

    /** null past the end */
    public TParseTreeNode getTableElement(int position) {
        return position < size() ? elementAt(position) : null;
    }

    @Override
    void addParseTreeNode(Object element) {
        addTableElement((TParseTreeNode) element);
    }

    /** the column definitions, in order */
    public TColumnDefinitionList getColumnDefinitions() {
        TColumnDefinitionList list = new TColumnDefinitionList();
        for (TParseTreeNode e : this) {
            if (e instanceof TColumnDefinition) list.addColumn((TColumnDefinition) e);
        }
        return list;
    }

    /** the table constraints, in order */
    public TPTNodeList<TConstraint> getConstraints() {
        TPTNodeList<TConstraint> list = new TPTNodeList<TConstraint>();
        for (TParseTreeNode e : this) {
            if (e instanceof TConstraint) list.addElement((TConstraint) e);
        }
        return list;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
