/*
 * Holds a BigQuery EXPORT DATA statement: doParseStatement keeps the connection name from the
 * TExportDataSqlNode and turns its query node into a child TSelectSqlStatement that is parsed with
 * this statement as parent.
 */
package evriro.gsqlparser.stmt.bigquery;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.bigquery.TExportDataSqlNode;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

public class TExportDataStmt extends TCustomSqlStatement {

    private TObjectName connectName;
    private TSelectSqlStatement subQuery;

    public TExportDataStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstBigQueryExportData;
    }

    public TObjectName getConnectName() {
        return connectName;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public int doParseStatement(evriro.gsqlparser.TCustomSqlStatement psql) {
        int iret = -1;

        if (rootNode == null) return iret;
        super.doParseStatement(psql);

        TExportDataSqlNode exportDataSqlNode = (TExportDataSqlNode)rootNode;

        connectName = exportDataSqlNode.getConnectName();

        // A new select statement is built on each parse, and its root node is assigned before its
        // own doParseStatement runs so that method has a tree to read.
        subQuery = new TSelectSqlStatement(dbvendor);
        subQuery.rootNode = exportDataSqlNode.getQuery_statement();
        subQuery.doParseStatement(this);

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Neither the connection name nor the subquery is visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
