/*
 * Holds the locking options of a FOR UPDATE style clause: the variant parsed, wait or nowait
 * flags, an optional wait value and an optional column list. The parser fills it through
 * setWaitNoWait, init or the setters, and doParse then resolves the column names against the
 * enclosing statement.
 */
package evriro.gsqlparser.nodes;

public class TForUpdate  extends TParseTreeNode {

    /**
     * Reads the keyword in st1 case-insensitively. For "wait" it also copies st2 as the wait
     * value, for "nowait" only the flag is set, and a null argument or any other keyword changes
     * nothing.
     */
    public void setWaitNoWait(TDummy dummy) {
        if (dummy == null) return;
        if (dummy.st1.toString().equalsIgnoreCase("wait")) {
            wait = true;
            waitValue = dummy.st2.toString();
        } else {
            if (dummy.st1.toString().equalsIgnoreCase("nowait")) {
                nowait = true;
            }
        }
    }

    private boolean wait = false;
    private boolean nowait = false;

    private String waitValue;

    public void setWait(boolean wait) {
        this.wait = wait;
    }

    public void setNowait(boolean nowait) {
        this.nowait = nowait;
    }

    public void setWaitValue(String waitValue) {
        this.waitValue = waitValue;
    }

    public boolean isWait() {
        return wait;
    }

    public boolean isNowait() {
        return nowait;
    }

    public String getWaitValue() {
        return waitValue;
    }

    public enum EForUpdateType {
        forUpdate, forUpdateOf, forReadOnly
    }

    /**
     * Stays forUpdate until setForUpdateType changes it.
     */
    private EForUpdateType forUpdateType = EForUpdateType.forUpdate;

    private TObjectNameList columnRefs;

    public void setForUpdateType(EForUpdateType forUpdateType) {
        this.forUpdateType = forUpdateType;
    }

    public EForUpdateType getForUpdateType() {
        return forUpdateType;
    }

    public TObjectNameList getColumnRefs( ) {
        return columnRefs;
    }

    /**
     * A TDummy sets only the matching wait or nowait flag and leaves waitValue untouched. A
     * TObjectNameList becomes the column list, and any other object is ignored.
     */
    public void init(Object node){
        if (node instanceof TDummy) {
            // wait / nowait option
            TDummy dummy = (TDummy)node;
            if (dummy.st1.toString().equalsIgnoreCase("nowait")) {
                nowait = true;
            }else if (dummy.st1.toString().equalsIgnoreCase("wait")) {
                wait = true;
            }
        }else if (node instanceof TObjectNameList) {
            columnRefs = (TObjectNameList)node;
        }
    }


    public void doParse(evriro.gsqlparser.TCustomSqlStatement psql, evriro.gsqlparser.ESqlClause plocation)
    {
        // Columns are resolved only when a list was supplied, and the caller's clause location is
        // passed on unchanged.
        if (columnRefs != null) columnRefs.doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setColumnRefs(TObjectNameList columnRefs) {
        this.columnRefs = columnRefs;
    }
}
