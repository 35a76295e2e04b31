/*
 * Ordered list of TDummy nodes. addParseTreeNode casts its untyped argument before appending, and
 * getDummyItem returns null for positions at or past the size.
 */
package evriro.gsqlparser.nodes;

public class TDummyList extends TParseTreeNodeList<TDummy>{

    public TDummyList() {
        super();
    }

    public void addDummyItem(TDummy Item) {
        addElement(Item);
    }

    public TDummy getDummyItem(int position) {
        if (position < size())
            return (TDummy) elementAt(position);
        else
            return null;
    }

    void addParseTreeNode(Object arg1) {
        this.addDummyItem((TDummy) arg1);
    }
}
