package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TJoinList extends TParseTreeNodeList<TJoin> {

    public void addJoin(TJoin join){
        addElement(join);
    }

    public TJoin getJoin(int position){
        if (position < size()) {
            return (TJoin) elementAt(position);
        }else{
             return null;
        }
    }

    @Override
    void addParseTreeNode(Object node) {
        addJoin((TJoin)node);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void removeJoin(int index){
        removeItem(index);
    }

    /**
     * Unless doubleLinkedTokenListToString is set, the join's own tokens are also removed from the
     * token list before the node is dropped.
     */
    @Override public TParseTreeNode removeItem(int index) {
        if (!doubleLinkedTokenListToString){
            TSourceToken st = null;
            // With several joins, the separating comma goes with the removed join: the comma after
            // it, or the comma before it for the last join. A single join has no comma, so st
            // stays null.
            if (size() > 1){
                // not the only one in the list
                if (index != size() - 1){
                    st = getJoin(index).getEndToken().searchToken(",", 1);
                }else{
                    st = getJoin(index).getStartToken().searchToken(",",-1);
                }
            }
            getJoin(index).removeAllMyTokensFromTokenList(st);
        }
        return super.removeItem(index);
    }

    /**
     * Get end token of the join list: the end token of the last join item of the last join,
     * or the end token of the last join if it has no join items.
     * @return the end token, or null if the list is empty
     */
    @Override
    public TSourceToken getEndToken() {
        if (size() == 0) {
            return null;
        }
        
        TJoin lastJoin = getJoin(size() - 1);
        if (lastJoin.getJoinItems().size() > 0) {
            TJoinItem lastJoinItem = lastJoin.getJoinItems()
                                            .getJoinItem(lastJoin.getJoinItems().size() - 1);
            return lastJoinItem.getEndToken();
        }
        return lastJoin.getEndToken();
    }
}
