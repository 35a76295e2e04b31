/*
 * Turns a parsed UPDATE node into a statement object whose tables, joins and clauses other code
 * can query and visit. doParseStatement runs in a fixed order. First come the parent's common
 * setup, CTEs and TOP, then the FROM source tables, then the target table. After that it takes the
 * optional UNSET, reference tables, SET, ORDER BY, LIMIT, WHERE, RETURNING and nested INSERT
 * parts, and ends with a pass that links unaliased tables to aliased ones. The target is resolved
 * after the source tables because its name may be the alias of one of them, and acceptChildren
 * walks the stored parts in clause order.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

public class TUpdateSqlStatement extends TCustomSqlStatement {
    /**
     * Nested INSERT attached to this UPDATE; it stays null unless the parsed node carries an
     * insert node.
     */
    private TInsertSqlStatement insertSqlStatement = null;

    public TInsertSqlStatement getInsertSqlStatement() {
        return insertSqlStatement;
    }

    private TErrorLoggingClause errorLoggingClause;
    private TOptionClause optionClause;

    public TErrorLoggingClause getErrorLoggingClause() {
        return errorLoggingClause;
    }

    public TOptionClause getOptionClause() {
        return optionClause;
    }

    private TSourceToken updateToken = null;

    public void setUpdateToken(TSourceToken updateToken) {
        this.updateToken = updateToken;
    }

    public TSourceToken getUpdateToken() {
        return updateToken;
    }

    private TJoinList referenceJoins = null;

    public TJoinList getReferenceJoins() {
        // Created on first request, so this getter never returns null.
        if (referenceJoins == null) {
            referenceJoins = new TJoinList();
        }
        return referenceJoins;
    }

    private TOrderBy orderByClause = null;

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    public TOrderBy getOrderByClause() {
        return orderByClause;
    }

    private TLimitClause limitClause = null;
    private TUseKeyIndex useKeyIndex;
    /**
     * Filled from the node's UNSET terms and parsed under the unSet clause.
     */
    private TResultColumnList unSetTerms;

    public TUpdateSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstupdate;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }   

    void iterate(TVisitorAbs pvisitor) {

    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 when there is no parsed node to read, and 0 once every clause has been taken
        // over.
        if (rootNode == null) return -1;
        TUpdateSqlNode updateNode = (TUpdateSqlNode) rootNode;

        // A statement built without its own tokens borrows the node's start and end tokens, and
        // these are set before the parent's doParseStatement runs.
        if (sourcetokenlist.size() == 0) {
            setStartToken(updateNode.getStartToken());
            setEndToken(updateNode.getEndToken());
        }

        super.doParseStatement(psql);
        updateToken = updateNode.getUpdateToken();

        if (updateNode.cteList != null) {
            setCteList(updateNode.cteList);
            getCteList().doParse(this, ESqlClause.cte);
        }

        if (updateNode.getTopClause() != null) {
            updateNode.getTopClause().doParse(this, ESqlClause.top);
            setTopClause(updateNode.getTopClause());
        }

        if (updateNode.getSourceTableList() != null) {
            TFromTable lcFromTable = null;
            TJoin lcJoin = null;

            // Each FROM entry becomes one join in joins. A plain table is read-marked and wrapped
            // alone in a new TJoin, while a join expression also gets a join-typed TTable in
            // relations that stands for the whole join.
            for (int i = 0; i < updateNode.getSourceTableList().size(); i++) {
                lcFromTable = updateNode.getSourceTableList().getFromTable(i);

                if (lcFromTable.getFromtableType() != ETableSource.join) {
                    lcJoin = new TJoin();
                    TTable lcTable = analyzeFromTable(lcFromTable, true);
                    lcTable.setEffectType(ETableEffectType.tetSelect);
                    lcJoin.setTable(lcTable);
                    getRelations().add(lcTable);
                } else {
                    // fromSourceJoin and fromSourceTable are overwritten for each join entry, so
                    // after the loop they hold the last one seen.
                    fromSourceJoin = lcFromTable.getJoinExpr();
                    fromSourceTable = new TTable();
                    fromSourceTable.setTableType(ETableSource.join);
                    fromSourceTable.setAliasClause(lcFromTable.getJoinExpr().getAliasClause());
                    fromSourceTable.setStartToken(lcFromTable.getStartToken());
                    fromSourceTable.setEndToken(lcFromTable.getEndToken());
                    fromSourceTable.setGsqlparser(lcFromTable.getGsqlparser());
                    fromSourceTable.setJoinExpr(fromSourceJoin);
                    getRelations().add(fromSourceTable);
                    lcJoin = analyzeJoin(lcFromTable.getJoinExpr(), null, true);
                    lcJoin.doParse(this, ESqlClause.join);
                }

                joins.addJoin(lcJoin);
            }
        }

        boolean isTableAlias;
        if (updateNode.getTargetTable().getFromtableType() != ETableSource.join) {
            isTableAlias = false;
            TTable lcLinkTable = null;

            // The search stops at the first joined table whose alias equals the target's text,
            // ignoring case; lcLinkTable is only used afterwards when such a match was found.
            if (getJoins().size() > 0) {
                for (int j =0; j< getJoins().size(); j++) {
                    lcLinkTable = getJoins().getJoin(j).getTable();

                    if (lcLinkTable != null) {
                        if (lcLinkTable.getAliasClause() != null) {
                            isTableAlias = updateNode.getTargetTable().toString().equalsIgnoreCase(lcLinkTable.getAliasName());
                            if (isTableAlias) break;
                        }
                    }
                }
            }

            TTable lcTable = analyzeFromTable(updateNode.getTargetTable(), false);
            lcTable.setEffectType(ETableEffectType.tetUpdate);

            // Example: in UPDATE t SET x = 1 FROM orders t the target text t matches alias t, so
            // the orders table becomes the target and the analyzed t only links to it. Without a
            // match the target goes to index 0 of tables and relations, ahead of the source tables
            // added above.
            if (isTableAlias) {
                lcTable.setLinkTable(lcLinkTable);
                setTargetTable(lcLinkTable);
            } else {
                tables.insertElementAt(lcTable, 0);
                setTargetTable(lcTable);
                getRelations().add(0, lcTable);
            }
        } else {
            // A target that is itself a join gets a join-typed TTable at the head of relations,
            // and the target becomes whatever table analyzeJoin places on the resulting join.
            fromSourceJoin = updateNode.getTargetTable().getJoinExpr();

            fromSourceTable = new TTable();
            fromSourceTable.setTableType(ETableSource.join);
            fromSourceTable.setAliasClause(updateNode.getTargetTable().getJoinExpr().getAliasClause());
            fromSourceTable.setStartToken(updateNode.getTargetTable().getJoinExpr().getStartToken());
            fromSourceTable.setEndToken(updateNode.getTargetTable().getJoinExpr().getEndToken());
            fromSourceTable.setGsqlparser(updateNode.getTargetTable().getJoinExpr().getGsqlparser());
            fromSourceTable.setJoinExpr(fromSourceJoin);
            getRelations().add(0, fromSourceTable);

            TJoin lcJoin = analyzeJoin(updateNode.getTargetTable().getJoinExpr(), null, true);
            lcJoin.doParse(this, ESqlClause.join);

            setTargetTable(lcJoin.getTable());
            joins.addJoin(lcJoin);
        }

        if (updateNode.getUseKeyIndex() != null) {
            setUseKeyIndex(updateNode.getUseKeyIndex());
            getUseKeyIndex().doParse(this, ESqlClause.unknown);
        }

        if (updateNode.getOutputClause() != null) {
            updateNode.getOutputClause().doParse(this, ESqlClause.output);
            setOutputClause(updateNode.getOutputClause());
        }

        // The SET list is stored here, but it is parsed only after the reference tables below have
        // been added to joins.
        setResultColumnList(updateNode.getResultColumnList());

        if (updateNode.getUnSetTerms() != null) {
            setUnSetTerms(updateNode.getUnSetTerms());
            getUnSetTerms().doParse(this, ESqlClause.unSet);
        }

        // Reference tables are added the same way as FROM source tables, except that a join
        // entry's placeholder takes its tokens and parser from the join expression rather than
        // from the from-table.
        if (updateNode.getReferenceTableList() != null){

            TFromTable lcFromTable = null;
            TJoin lcJoin = null;
            for (int i = 0; i < updateNode.getReferenceTableList().size(); i++) {
                lcFromTable = updateNode.getReferenceTableList().getFromTable(i);

                if (lcFromTable.getFromtableType() != ETableSource.join) {
                    lcJoin = new TJoin();
                    TTable lcTable = analyzeFromTable(lcFromTable, true);
                    lcTable.setEffectType(ETableEffectType.tetSelect);
                    lcJoin.setTable(lcTable);
                    getRelations().add(lcTable);
                } else {
                    fromSourceJoin = lcFromTable.getJoinExpr();
                    fromSourceTable = new TTable();
                    fromSourceTable.setTableType(ETableSource.join);
                    fromSourceTable.setAliasClause(lcFromTable.getJoinExpr().getAliasClause());
                    fromSourceTable.setStartToken(lcFromTable.getJoinExpr().getStartToken());
                    fromSourceTable.setEndToken(lcFromTable.getJoinExpr().getEndToken());
                    fromSourceTable.setGsqlparser(lcFromTable.getJoinExpr().getGsqlparser());
                    fromSourceTable.setJoinExpr(fromSourceJoin);
                    getRelations().add(fromSourceTable);
                    lcJoin = analyzeJoin(lcFromTable.getJoinExpr(), null, true);
                    lcJoin.doParse(this, ESqlClause.join);
                }

                joins.addJoin(lcJoin);
            }
        }

        if (getResultColumnList() != null) {
            getResultColumnList().doParse(this, ESqlClause.set);
        }

        if (updateNode.getOrderByClause() != null) {
            setOrderByClause(updateNode.getOrderByClause());
            getOrderByClause().doParse(this, ESqlClause.orderby);
        }


        if (updateNode.getLimitClause() != null) {
            setLimitClause(updateNode.getLimitClause());
            getLimitClause().doParse(this, ESqlClause.limit);
        }

        if (updateNode.getWhereCondition() != null) {
            updateNode.getWhereCondition().doParse(this, ESqlClause.where);
            setWhereClause(updateNode.getWhereCondition());
        }

        if (updateNode.getReturningClause() != null) {
            updateNode.getReturningClause().doParse(this, ESqlClause.returning);
            setReturningClause(updateNode.getReturningClause());
        }

        // The option and error-logging clauses are copied as they are, with no doParse call.
        optionClause = updateNode.getOptionClause();

        errorLoggingClause = updateNode.getErrorLoggingClause();

        // The nested insert is a separate statement of the same vendor, parsed with this UPDATE
        // passed as its parent.
        if (updateNode.getInsertSqlNode() != null) {
            insertSqlStatement = new TInsertSqlStatement(this.dbvendor);
            insertSqlStatement.rootNode = updateNode.getInsertSqlNode();
            insertSqlStatement.doParseStatement(this);
        }

        //an unaliased base table whose name matches another table's alias
        //is linked to that table and marked in deletedTables
        boolean[] deletedTables = new boolean[tables.size()];
        TTable lcTable = null;
        TTable lcTable2 = null;

        // Each unaliased base table is compared with the alias of every other table, ignoring
        // case. The loop has no break, so when several aliases match, the link ends on the last
        // one. Example: an unaliased table named Emp and another table aliased emp get linked.
        for (int i = 0; i < tables.size(); i++) {
            lcTable = tables.getTable(i);

            if (lcTable.getAliasClause() == null) {
                if (lcTable.isBaseTable()) {
                    for (int j = 0; j < tables.size(); j++) {
                        if (i == j) continue;
                        lcTable2 = tables.getTable(j);

                        if (lcTable2.getAliasClause() != null) {
                            if (lcTable2.getAliasClause().toString().compareToIgnoreCase(lcTable.toString()) == 0) {
                                deletedTables[i] = true;
                                lcTable.setLinkTable(lcTable2);                                
                            }
                        }
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // accept reports only this node to the visitor; acceptChildren is the one that descends
        // into the clauses.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        if (getCteList() != null) {
            getCteList().acceptChildren(v);
        }

        // The flag chooses the traversal: either every relation, including the join-typed
        // placeholders built during parsing, or the target table followed by the joins list.
        if (TBaseType.USE_JOINEXPR_INSTEAD_OF_JOIN) {
            for (TTable table : getRelations()) {
                table.acceptChildren(v);
            }
        } else {
            getTargetTable().acceptChildren(v);
            if (joins.size() > 0) {
                joins.acceptChildren(v);
            }
        }

        if (getTopClause() != null) getTopClause().acceptChildren(v);
        if (getOutputClause() != null) getOutputClause().acceptChildren(v);

        if (getResultColumnList() != null) {
            getResultColumnList().acceptChildren(v);
        } else {
            // A missing SET list is logged at level 2, and the walk goes on with the remaining
            // clauses.
            TBaseType.log("set clause in update stmt is null", 2);
        }

        if (getWhereClause() != null) getWhereClause().acceptChildren(v);
        if (getOrderByClause() != null) getOrderByClause().acceptChildren(v);
        if (getLimitClause() != null) getLimitClause().acceptChildren(v);

        if (getReturningClause() != null) getReturningClause().acceptChildren(v);

        v.postVisit(this);
    }

    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) {
        this.errorLoggingClause = errorLoggingClause;
    }

    public void setOptionClause(TOptionClause optionClause) {
        this.optionClause = optionClause;
    }

    public void setReferenceJoins(TJoinList referenceJoins) {
        this.referenceJoins = referenceJoins;
    }

    public void setOrderByClause(TOrderBy orderByClause) {
        this.orderByClause = orderByClause;
    }

    public void setLimitClause(TLimitClause limitClause) {
        this.limitClause = limitClause;
    }

    public void setUseKeyIndex(TUseKeyIndex useKeyIndex) {
        this.useKeyIndex = useKeyIndex;
    }

    public TUseKeyIndex getUseKeyIndex() {
        return useKeyIndex;
    }

    public void setUnSetTerms(TResultColumnList unSetTerms) {
        this.unSetTerms = unSetTerms;
    }

    public TResultColumnList getUnSetTerms() {
        return unSetTerms;
    }

}
