/*
 * Stores an ANALYZE table statement. doParseStatement resolves the FROM table through
 * analyzeFromTable and copies the no-scan flag, the partition-scan flag and the column list from
 * the TAnalyzeSqlNode. The setters let callers override each of these after parsing, and visitors
 * see only the statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAnalyzeSqlNode;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TAnalyzeStmt extends TCustomSqlStatement {

    /**
     * Null when the parse node names no table.
     */
    private TTable table;
    /**
     * Both scan flags read false until doParseStatement copies them from the node.
     */
    private boolean noScan;
    private boolean partitionScan;
    private TObjectNameList columns;

    public TAnalyzeStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstanalyzeTable;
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
        // Returns -1 with no root node; the cast below requires a TAnalyzeSqlNode.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TAnalyzeSqlNode node = (TAnalyzeSqlNode) rootNode;

        // When the node has no FROM table, analyzeFromTable is skipped and table stays null, but
        // the flags and columns are still read.
        if (node.getFromTable() != null) {
            table = analyzeFromTable(node.getFromTable(), true);
        }

        noScan = node.isNoScan();
        partitionScan = node.isPartitionScan();
        columns = node.getColumns();
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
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
