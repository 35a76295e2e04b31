/*
 * Analyzes a Teradata COLLECT STATISTICS statement: doParseStatement takes the table name from the
 * TCollectStatisticsSqlNode, registers an object-name TTable for it in the inherited tables list,
 * and parses each collected column or index item against this statement. acceptChildren walks
 * those items between preVisit and postVisit.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCollectStatisticsSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.teradata.TCollectColumnIndex;

import java.util.ArrayList;

public class TTeradataCollectStatistics extends TCustomSqlStatement {
    private TTable table = null;
    private TObjectName tableName = null;
    private ArrayList<TCollectColumnIndex> columnIndexList;

    public TTeradataCollectStatistics(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatacollectstatistics;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public ArrayList<TCollectColumnIndex> getColumnIndexList() {
        return columnIndexList;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without touching tables when no parse tree exists.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TCollectStatisticsSqlNode collectStatisticsSqlNode = (TCollectStatisticsSqlNode) rootNode;
        tableName = collectStatisticsSqlNode.getTableName();

        // The TTable is built from the name alone and added to tables before the column items are
        // parsed, so it is already registered when they run.
        this.table = new TTable();
        table.setTableName(tableName);
        table.setTableType(ETableSource.objectname);
        this.tables.addTable(table);
        // A null list skips the item loop; otherwise each item is parsed in the index clause
        // context.
        columnIndexList = collectStatisticsSqlNode.getColumnIndexList();
        if (columnIndexList != null) {
            //如果collect 的是列, 在这里分析
            for (int i = 0; i < columnIndexList.size(); i++) {
                columnIndexList.get(i).doParse(this, ESqlClause.index);
            }
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnIndexList != null) {
            for (TCollectColumnIndex collectColumnIndex : columnIndexList) {
                collectColumnIndex.acceptChildren(v);
            }
        }
        v.postVisit(this);
    }

    /**
     * Only replaces the field; the TTable already added to tables by doParseStatement stays there.
     */
    public void setTable(TTable table) {
        this.table = table;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    /**
     * Replacing the list changes what acceptChildren walks but does not parse the new items.
     */
    public void setColumnIndexList(ArrayList<TCollectColumnIndex> columnIndexList) {
        this.columnIndexList = columnIndexList;
    }
}
