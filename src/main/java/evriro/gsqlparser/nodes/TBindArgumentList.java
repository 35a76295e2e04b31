/*
 * Ordered list of bind arguments built on the generic parse-tree list.
 */
package evriro.gsqlparser.nodes;

public class TBindArgumentList extends TParseTreeNodeList<TBindArgument> {

    public void addBindArgument(TBindArgument columnDefinition) {
        addElement(columnDefinition);
    }

    /**
     * Positions at or past size give null; a negative position goes to elementAt unchecked.
     */
    public TBindArgument getBindArgument(int position) {
        if (position < this.size()) {
            return this.elementAt(position);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object arg1) {
        this.addBindArgument((TBindArgument) arg1);
    }
}
