/*
 * Builds an upsert statement from its parsed node. The target table is analyzed and marked as
 * upserted, then the column list, the row source and the RETURNING and WHERE clauses are copied
 * over.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TMultiTargetList;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TUpsertSqlNode;

public class TUpsertStmt extends TCustomSqlStatement {

    public TUpsertStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstupsert;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without a parsed node, otherwise 0.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TUpsertSqlNode upsertSqlNode = (TUpsertSqlNode)rootNode;
        TTable lcTable = analyzeFromTable(upsertSqlNode.getTargetTable(), true);
        lcTable.setEffectType(ETableEffectType.tetUpsert);
        setTargetTable(lcTable);

        columnList = upsertSqlNode.getColumnList();

        // Literal values take precedence over a subquery, and when both are absent, values and
        // subQuery both stay null. A subquery is parsed as its own select statement, with this
        // upsert passed as its parent.
        if (upsertSqlNode.getValues() != null) {
            upsertSqlNode.getValues().doParse(this, ESqlClause.insertValues);
            values = upsertSqlNode.getValues();
        } else if (upsertSqlNode.getSubQueryNode() != null) {
            subQuery = new TSelectSqlStatement(dbvendor);
            subQuery.rootNode = upsertSqlNode.getSubQueryNode();
            subQuery.doParseStatement(this);
        }

        if (upsertSqlNode.getReturningClause() != null) {
            upsertSqlNode.getReturningClause().doParse(this, ESqlClause.returning);
            setReturningClause(upsertSqlNode.getReturningClause());
        }

        setWhereClause(upsertSqlNode.getWhereClause());

        return 0;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }


    /**
     * Taken straight from the node with no doParse call, so it may be null.
     */
    private TObjectNameList columnList;
    private TMultiTargetList values = null;

    public TMultiTargetList getValues() {
        return values;
    }

    private TSelectSqlStatement subQuery = null;

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // Reports only this node to the visitor, with no descent into the target, values or
        // subquery.
        v.preVisit(this);

        v.postVisit(this);
    }
}
