package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * One Teradata LOCK | LOCKING clause: [DATABASE | TABLE | VIEW | ROW] names FOR | IN lock type
 * [MODE] [NOWAIT].
 */
public class TTeradataLockClause extends TParseTreeNode {
    private TSourceToken lockLevelType;
    private TObjectNameList lockLevelNames;
    private TSourceToken lockType;
    private boolean nowait;

    /** arg1: the level keyword (TSourceToken or null); arg2: the locked objects (TObjectNameList or null); arg3: the lock type keyword (TSourceToken: ACCESS, READ, WRITE, EXCLUSIVE ...) */
    public void init(Object arg1, Object arg2, Object arg3) {
        lockLevelType = (TSourceToken) arg1;
        lockLevelNames = (TObjectNameList) arg2;
        lockType = (TSourceToken) arg3;
    }

    /** as init(arg1, arg2, arg3); arg4: non-null for NOWAIT */
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg3);
        nowait = arg4 != null;
    }

    public TSourceToken getLockLevelType() {
        return lockLevelType;
    }

    public TObjectNameList getLockLevelNames() {
        return lockLevelNames;
    }

    public TSourceToken getLockType() {
        return lockType;
    }

    public boolean isNowait() {
        return nowait;
    }
}
