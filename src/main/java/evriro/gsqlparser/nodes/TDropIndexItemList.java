/*
 * Ordered list of drop-index items. Items are added through addDropIndexItem or through the
 * untyped addParseTreeNode, which casts its argument to a drop-index item first.
 */
package evriro.gsqlparser.nodes;

public class TDropIndexItemList extends TParseTreeNodeList<TDropIndexItem> {

    public TDropIndexItemList() {
        super();
    }

    public void addDropIndexItem(TDropIndexItem pItem) {
        addElement(pItem);
    }

    /**
     * Positions at or past size() give null rather than an exception. Negative positions reach
     * elementAt unchecked.
     */
    public TDropIndexItem getDropIndexItem(int position) {
        if (position < size())
            return elementAt(position);
        else
            return null;
    }

    void addParseTreeNode(Object arg1) {
        this.addDropIndexItem((TDropIndexItem) arg1);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
