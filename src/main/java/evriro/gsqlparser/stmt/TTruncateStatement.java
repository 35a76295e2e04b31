/*
 * Holds a TRUNCATE statement and records which table it empties. doParseStatement takes one of two
 * paths. When the root lists FROM-style tables, each one becomes a join entry, and the first
 * analyzed table is marked as truncated. Otherwise the single table name is resolved directly and
 * marked. In both paths, the partition clause and column list are copied from the root node
 * afterwards.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTruncateTableSqlNode;

public class TTruncateStatement extends TCustomSqlStatement {

    private TPartitionExtensionClause partitionExtensionClause;

    private TObjectNameList columns;

    private TObjectName tableName;

    public TPartitionExtensionClause getPartitionExtensionClause() {
        return partitionExtensionClause;
    }

    public TTruncateStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstTruncate;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumns() {
        return columns;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TTruncateTableSqlNode node = (TTruncateTableSqlNode)rootNode;
        // The list path runs for every entry, but only the table at index 0 of the statement's
        // tables list is marked and named. If that list holds a then b, only a gets the truncate
        // effect.
        if (node.getFromTableList() != null){
            TFromTable lcFromTable=null;
            TJoin  lcJoin = null;
            for(int i=0;i<node.getFromTableList().size();i++) {
                lcFromTable = node.getFromTableList().getFromTable(i);
                if (lcFromTable.getFromtableType() != ETableSource.join)
                {
                    // A plain table gets a fresh TJoin wrapper whose token span is copied from the
                    // analyzed table, so the join covers exactly the table's text.
                    lcJoin = new TJoin();
                    lcJoin.setTable(analyzeFromTable(lcFromTable, true));
                    lcJoin.setStartToken(lcJoin.getTable().getStartToken());
                    lcJoin.setEndToken(lcJoin.getTable().getEndToken());

                    lcJoin.setGsqlparser(getGsqlparser());
                }
                else {
                    // An explicit join is analyzed as a whole and then parsed under the join
                    // clause.
                    lcJoin = analyzeJoin(lcFromTable.getJoinExpr(),null,true);
                    lcJoin.doParse(this,ESqlClause.join);
                }
                joins.addJoin(lcJoin);
            }

            // An empty tables list leaves tableName null.
            if (tables.size()>0){
                tables.getTable(0).setEffectType(ETableEffectType.tetTruncate);

                tableName = tables.getTable(0).getTableName();
            }

        }else{
            tableName = node.getTableName();
            TTable t = analyzeTablename(tableName);

            // analyzeTablename may return null. In that case tableName is still set, but no table
            // gets the truncate effect.
            if (t != null){
                t.setEffectType(ETableEffectType.tetTruncate);
            }
        }
        partitionExtensionClause = node.getPartitionExtensionClause();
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

    public void setPartitionExtensionClause(TPartitionExtensionClause partitionExtensionClause) {
        this.partitionExtensionClause = partitionExtensionClause;
    }

    public void setColumns(TObjectNameList columns) {
        this.columns = columns;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }
}
