/*
 * Typed list of locking clauses with an add method, a getter that returns null past the end, and
 * the generic addParseTreeNode hook that casts and forwards to addLockingClause; accept visits
 * only the list node.
 */
package evriro.gsqlparser.nodes;

public class TLockingClauseList extends TParseTreeNodeList<TLockingClause>{

    public void addLockingClause(TLockingClause lockingClause){
        addElement(lockingClause);
    }

    public TLockingClause getLockingClause(int position){
        if (position < size()) {
            return (TLockingClause) elementAt(position);
        }else{
             return null;
        }
    }

    @Override
    void addParseTreeNode(Object node) {
        addLockingClause((TLockingClause)node);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
