/*
 * Holds an analyze statement's target table, an optional column list and two scan flags, set
 * through init overloads chosen by how many clauses were parsed.
 */
package evriro.gsqlparser.nodes;

public class TAnalyzeSqlNode extends TParseTreeNode {
    private TFromTable fromTable;

    private boolean noScan;
    private boolean partitionScan;
    private TObjectNameList columns;


    public TObjectNameList getColumns() {
        return columns;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public boolean isNoScan() {
        return noScan;
    }

    public boolean isPartitionScan() {
        return partitionScan;
    }

    @Override
    public void init(Object arg1) {
        fromTable = (TFromTable) arg1;
    }

    // for analyze table and for columns
    @Override
    public void init(Object arg1, Object arg2) {
        //analyze table
        fromTable = (TFromTable) arg1;
        //for columns
        columns = (TObjectNameList) arg2;
    }



    /**
     * The second and third arguments serve only as presence markers: any non-null value sets the
     * flag, so a parsed token for the second gives noScan true, and null gives false.
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1);
        //noscan
        noScan = arg2 != null;
        //partition scan
        partitionScan = arg3 != null;
        columns = (TObjectNameList)arg4;
    }
}
