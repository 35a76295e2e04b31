/*
 * Holds the target and mode of a lock statement: the target is either a single from-table or a
 * from-table list, and the two-argument init also derives the mode from a token.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ELockMode;
import evriro.gsqlparser.TSourceToken;

public class TLockSqlNode extends TParseTreeNode {
    private ELockMode lockMode;//shared,exclusive
    private TFromTable fromTable;
    private TFromTableList fromTables;

    public TLockSqlNode() {

    }

    public void setLockMode(ELockMode lockMode) {
        this.lockMode = lockMode;
    }

    public TFromTableList getFromTables() {
        return fromTables;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public ELockMode getLockMode() {
        return lockMode;
    }

    @Override
    public void init(Object target) {
        // The matching field is filled and the other stays null; a target of neither type sets
        // nothing.
        if (target instanceof TFromTable){
            this.fromTable = (TFromTable) target;
        }else if (target instanceof TFromTableList){
            this.fromTables = (TFromTableList) target;
        }
    }
    @Override
    public void init(Object target,Object token) {
        // The target is stored first; the mode is then chosen from the token's code, so this form
        // always sets a lock mode.
        init(target);
        // token code 538 marks a shared lock; anything else is exclusive
        if (((TSourceToken)token).tokencode == 538){
            lockMode = ELockMode.shared;
        }else{
            lockMode = ELockMode.exclusive;
        }
    }

}
