/*
 * Holds a parsed analyze-table statement, which this code fills from a THiveAnalyzeSqlNode:
 * doParseStatement copies that node's target table, its no-scan and partition-scan flags and its
 * column list into fields. Callers then read these fields through the getters or replace them
 * through the setters.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.THiveAnalyzeSqlNode;

public class THiveAnalyzeTable extends TCustomSqlStatement {

    private TTable table;
    private boolean noScan;
    private boolean partitionScan;
    private TObjectNameList columns;

    public THiveAnalyzeTable(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveAnalyzeTable;
    }

    public TObjectNameList getColumns() {
        return columns;
    }

    public boolean isNoScan() {
        return noScan;
    }

    public boolean isPartitionScan() {
        return partitionScan;
    }

    public TTable getTable() {
        return table;
    }


    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // With no parse node attached it returns -1 and leaves every field at null or false.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        // The cast requires the root node to be a THiveAnalyzeSqlNode; any other node type throws
        // ClassCastException.
        THiveAnalyzeSqlNode node = (THiveAnalyzeSqlNode) rootNode;
        // The table is resolved through the inherited analyzeFromTable rather than taken from the
        // node as is.
        table = analyzeFromTable(node.getFromTable(), true);
        noScan = node.isNoScan();
        partitionScan = node.isPartitionScan();
        columns = node.getColumns();
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Only this statement is visited, so a visitor never reaches the table or the column list.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // Same as accept, so this method gives no path down to the table or the columns either.
        v.preVisit(this);
        v.postVisit(this);
    }


    public void setTable(TTable table) {
        this.table = table;
    }

    public void setNoScan(boolean noScan) {
        this.noScan = noScan;
    }

    public void setPartitionScan(boolean partitionScan) {
        this.partitionScan = partitionScan;
    }

    public void setColumns(TObjectNameList columns) {
        this.columns = columns;
    }
}
