package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * One PostgreSQL locking clause: FOR UPDATE | NO KEY UPDATE | SHARE | KEY SHARE [OF tables]
 * [NOWAIT | SKIP LOCKED].
 */
public class TLockingClause extends TParseTreeNode {

    private TSourceToken lockStrength;
    private TObjectNameList lockedObjects;
    private TSourceToken waitOption;

    /** arg1: the first token of the lock strength (TSourceToken); arg2: the OF tables (TObjectNameList) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        lockStrength = (TSourceToken) arg1;
        lockedObjects = (TObjectNameList) arg2;
    }

    /** arg1, arg2 as in the two-argument init; arg3: the NOWAIT or SKIP token (TSourceToken) or null */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        waitOption = (TSourceToken) arg3;
    }

    public TSourceToken getLockStrength() {
        return lockStrength;
    }

    public TObjectNameList getLockedObjects() {
        return lockedObjects;
    }

    public boolean isNowait() {
        return waitOption != null && waitOption.toString().equalsIgnoreCase("nowait");
    }

    public boolean isSkipLocked() {
        return waitOption != null && waitOption.toString().equalsIgnoreCase("skip");
    }
}
