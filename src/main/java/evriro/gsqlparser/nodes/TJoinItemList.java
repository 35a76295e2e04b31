/*
 * Typed list of join items: adds go through addJoinItem, and the generic addParseTreeNode hook
 * casts its argument and forwards there.
 */
package evriro.gsqlparser.nodes;

public class TJoinItemList extends TParseTreeNodeList<TJoinItem> {

    public void addJoinItem(TJoinItem joinitem){
        addElement(joinitem);
    }

    public TJoinItem getJoinItem(int position){
        // Any position at or past the current size returns null instead of reading an element.
        if (position < size()) {
            return (TJoinItem) elementAt(position);
        }else{
             return null;
        }
    }

    @Override
    void addParseTreeNode(Object node) {
        addJoinItem((TJoinItem)node);
    }
}
