/*
 * Typed list of alter-table options built on the generic parse-node list, with a lookup that
 * tolerates out-of-range positions and a bulk append.
 */
package evriro.gsqlparser.nodes;

public class TAlterTableOptionList extends TParseTreeNodeList<TAlterTableOption> {
    public void addAlterTableOption(TAlterTableOption item){
        addElement(item);
    }
    /**
     * Returns null rather than throwing when position is at or past the end; a negative position
     * is passed on to elementAt as it is.
     */
    public TAlterTableOption getAlterTableOption(int position){

        if (position < size()){
            return elementAt(position);
        }
        return null;
    }

    /**
     * Lets the generic list machinery add elements through the typed method, casting each argument
     * to TAlterTableOption.
     */
    @Override
    void addParseTreeNode(Object arg1) {
        addAlterTableOption((TAlterTableOption) arg1);
    }

    /**
     * Copies the other list's elements in order, one at a time, through addAlterTableOption.
     */
    public void appendList(TAlterTableOptionList aList){
        for(int i = 0; i < aList.size(); i++){
            addAlterTableOption(aList.getAlterTableOption(i));
        }
    }

}
