/*
 * Analyzes a SELECT from its TSelectSqlNode. doParseStatement parses CTEs first and then takes one
 * of two paths. For a set-operator query it builds a child select for each side, with this
 * statement passed as the parent, and then parses the trailing ORDER BY, LIMIT, FETCH and FOR
 * UPDATE. For a plain query it turns the FROM items into joins and relations before parsing the
 * select list and the other clauses, so names in those clauses can link to the FROM tables. A
 * combined query takes its select list from its left branch, and getFlattenedSelects lists its
 * plain branches; result-set searches and addColumnInSelectListToSQLEnv both rely on these two.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TClusterBy;
import evriro.gsqlparser.nodes.TComputeClauseItemList;
import evriro.gsqlparser.nodes.TDistributeBy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFetchFirstClause;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromClause;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TLockingClauseList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TQualifyClause;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TSortBy;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTeradataWithClauseItemList;
import evriro.gsqlparser.nodes.TValueClause;
import evriro.gsqlparser.nodes.TWindowDef;
import evriro.gsqlparser.nodes.mssql.TForXMLClause;
import evriro.gsqlparser.sqlenv.TSQLTable;

import java.util.ArrayList;

/**
 * SELECT, built from a TSelectSqlNode: a plain query (FROM items become tables, joins and
 * relations; then the select list, INTO, WHERE, CONNECT BY, GROUP BY/HAVING, QUALIFY, WINDOW,
 * ORDER BY, LIMIT/FETCH, FOR UPDATE are linked to them) or two queries combined by a set operator,
 * each its own select with this one as parent. CTEs come first.
 */
public class TSelectSqlStatement extends TCustomSqlStatement {

    /**
     * The value none marks a plain query; isCombinedQuery tests only against it.
     */
    private TSelectSqlNode.ESetOperatorType setOperatorType = TSelectSqlNode.ESetOperatorType.none;
    private boolean all = false;
    /**
     * Set only on the combined path, by branch; either one is null when the node has no select on
     * that side.
     */
    private TSelectSqlStatement leftStmt, rightStmt;
    private int parenthesisCount = 0;
    private boolean distinct = false;
    private TExpressionList distinctOnList;
    private TIntoClause intoClause;
    private TFromClause fromClause;
    private TExpression connectByCondition, startWithCondition;
    private TGroupBy groupByClause;
    private TQualifyClause qualifyClause;
    private TPTNodeList<TWindowDef> windowClause;
    private TOrderBy orderbyClause;
    private TLimitClause limitClause;
    private TFetchFirstClause fetchFirstClause;
    private TForUpdate forUpdateClause;
    private TLockingClauseList lockingClauses;
    private TValueClause valueClause;
    private TClusterBy clusterBy;
    private TDistributeBy distributeBy;
    private TSortBy sortBy;
    private TForXMLClause forXMLClause;
    private TComputeClauseItemList computeClause;
    private TTeradataWithClauseItemList teradataWithClause;
    /**
     * Starts as unknown; branch copies the parent's value into each child select.
     */
    private ESqlClause location = ESqlClause.unknown;
    private boolean queryOfCTE = false;
    private boolean starColumnPushedDown = false;
    private boolean subQueryInFromClauseCanUseParentSelectAsEnclosingScope = false;

    public TSelectSqlStatement() {
        this(EDbVendor.dbvoracle);
    }

    public TSelectSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstselect;
    }

    /**
     * Builds the select for one side of a set operator, or returns null for a missing side. The
     * child gets its tokens from the node, and it shares this statement's parser and location. It
     * is parsed with this statement passed as the parent. If the side is itself combined, its
     * doParseStatement builds its own branches, so a chain such as a UNION b UNION c becomes a
     * tree.
     */
    private TSelectSqlStatement branch(TSelectSqlNode node) {
        if (node == null) return null;
        TSelectSqlStatement s = new TSelectSqlStatement(dbvendor);
        s.rootNode = node;
        s.setStartToken(node);
        s.setEndToken(node);
        s.setGsqlparser(getGsqlparser());
        s.location = location;
        s.doParseStatement(this);
        return s;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without a parse node.
        if (rootNode == null) return -1;
        TSelectSqlNode node = (TSelectSqlNode) rootNode;
        // Tokens are taken from the node only when they are not set yet; branch sets them before
        // calling.
        if (getStartToken() == null) {
            setStartToken(node.getStartToken());
            setEndToken(node.getEndToken());
        }
        super.doParseStatement(psql);
        parenthesisCount = node.getParenthesisCount();

        // CTEs are parsed before the branches and the FROM list, so both run with the CTE list
        // already in place.
        if (node.getCteList() != null) {
            setCteList(node.getCteList());
            getCteList().doParse(this, ESqlClause.cte);
        }

        // This path returns early. The node's DISTINCT, TOP, FROM, WHERE and grouping clauses are
        // not read here; only the CTEs, the two branches and the trailing clauses in parseTail
        // are.
        if (node.isCombinedQuery()) {
            setOperatorType = node.getSetOperatorType();
            all = node.isAll();
            leftStmt = branch(node.getLeftNode());
            rightStmt = branch(node.getRightNode());
            parseTail(node);
            return 0;
        }

        distinct = node.isDistinct();
        distinctOnList = node.getDistinctOnList();
        if (node.getTopClause() != null) {
            node.getTopClause().doParse(this, ESqlClause.top);
            setTopClause(node.getTopClause());
        }

        // The FROM list is analyzed before every other clause, so that column names in the select
        // list, WHERE and later clauses have tables to link to.
        if (node.getFromTableList() != null) {
            analyzeFromList(node.getFromTableList());
        }

        valueClause = node.getValueClause();
        if (valueClause != null) {
            valueClause.doParse(this, ESqlClause.selectList);
            // For a VALUES clause with no select list, the first row stands in as the result
            // columns. For example, VALUES (1,'a'),(2,'b') takes its columns from (1,'a'). A
            // select list on the node replaces this just below.
            if (node.getResultColumnList() == null && !valueClause.getRows().isEmpty()) {
                setResultColumnList(valueClause.getRows().get(0));
            }
        }

        if (node.getResultColumnList() != null) {
            setResultColumnList(node.getResultColumnList());
            getResultColumnList().doParse(this, ESqlClause.selectList);
        }
        if (distinctOnList != null) distinctOnList.doParse(this, ESqlClause.selectList);

        intoClause = node.getIntoClause();
        if (intoClause != null) intoClause.doParse(this, ESqlClause.selectInto);

        if (node.getWhereCondition() != null) {
            node.getWhereCondition().doParse(this, ESqlClause.where);
            setWhereClause(node.getWhereCondition());
        }

        startWithCondition = node.getStartWithCondition();
        // START WITH and CONNECT BY conditions are parsed in the where clause kind.
        if (startWithCondition != null) startWithCondition.doParse(this, ESqlClause.where);
        connectByCondition = node.getConnectByCondition();
        if (connectByCondition != null) connectByCondition.doParse(this, ESqlClause.where);

        groupByClause = node.getGroupByClause();
        if (groupByClause != null) groupByClause.doParse(this, ESqlClause.groupby);

        qualifyClause = node.getQualifyClause();
        // A QUALIFY clause not on the node may hang off the GROUP BY clause. Either way it is
        // parsed in the having clause kind.
        if (qualifyClause == null && groupByClause != null) qualifyClause = groupByClause.getQualifyClause();
        if (qualifyClause != null) qualifyClause.doParse(this, ESqlClause.having);

        windowClause = node.getWindowClause();
        if (windowClause != null) windowClause.doParse(this, ESqlClause.unknown);

        clusterBy = node.getClusterBy();
        // CLUSTER BY and DISTRIBUTE BY are parsed only when they carry an expression list, in the
        // orderby clause kind.
        if (clusterBy != null && clusterBy.getExpressionList() != null) {
            clusterBy.getExpressionList().doParse(this, ESqlClause.orderby);
        }
        distributeBy = node.getDistributeBy();
        if (distributeBy != null && distributeBy.getExpressionList() != null) {
            distributeBy.getExpressionList().doParse(this, ESqlClause.orderby);
        }
        sortBy = node.getSortBy();
        if (sortBy != null) sortBy.doParse(this, ESqlClause.orderby);

        // The trailing clauses are shared with the combined path, so they go through parseTail
        // rather than being parsed inline here.
        parseTail(node);

        // FOR XML is stored without being parsed.
        forXMLClause = node.getForXMLClause();
        computeClause = node.getComputeClause();
        if (computeClause != null) computeClause.doParse(this, ESqlClause.unknown);
        teradataWithClause = node.getTeradataWithClause();
        if (teradataWithClause != null) teradataWithClause.doParse(this, ESqlClause.unknown);
        return 0;
    }

    /** ORDER BY, LIMIT, FETCH FIRST and FOR UPDATE, which also follow a combined query */
    private void parseTail(TSelectSqlNode node) {
        // Of the FETCH FIRST clause, only its value expression is parsed. The locking clauses are
        // stored as they are.
        orderbyClause = node.getOrderbyClause();
        if (orderbyClause != null) orderbyClause.doParse(this, ESqlClause.orderby);
        limitClause = node.getLimitClause();
        if (limitClause != null) limitClause.doParse(this, ESqlClause.limit);
        fetchFirstClause = node.getFetchFirstClause();
        if (fetchFirstClause != null && fetchFirstClause.getFetchValue() != null) {
            fetchFirstClause.getFetchValue().doParse(this, ESqlClause.limit);
        }
        forUpdateClause = node.getForUpdateClause();
        if (forUpdateClause != null) forUpdateClause.doParse(this, ESqlClause.unknown);
        lockingClauses = node.getLockingClauses();
    }

    /**
     * Each FROM item becomes one TJoin and one relation: a table (with the lateral views after
     * it), or a join-typed table for a join, whose tables are all analyzed.
     */
    private void analyzeFromList(TFromTableList fromList) {
        ArrayList<TTable> fromRelations = new ArrayList<TTable>();
        for (int i = 0; i < fromList.size(); i++) {
            TFromTable fromTable = fromList.getFromTable(i);
            TJoin join;
            // Records the table count before this item, so that the tables the item adds can be
            // scanned for lateral views afterwards.
            int before = tables.size();
            TTable table = null;
            // A join item uses the base statement's fromSourceJoin and fromSourceTable fields.
            // joinTable makes one relation for the whole join, analyzeJoin analyzes its tables,
            // and the lateral views attach to the join table.
            if (fromTable.getFromtableType() == ETableSource.join && fromTable.getJoinExpr() != null) {
                fromSourceJoin = fromTable.getJoinExpr();
                fromSourceTable = joinTable(fromSourceJoin, fromTable);
                fromRelations.add(fromSourceTable);
                join = analyzeJoin(fromSourceJoin, null, true);
                join.doParse(this, ESqlClause.join);
                lateralViews(fromTable, fromSourceTable, true, ESqlClause.join);
            } else {
                // A plain item is wrapped in a TJoin holding just its table, with the item's
                // tokens and parser.
                table = analyzeFromTable(fromTable, true);
                join = new TJoin();
                join.dbvendor = dbvendor;
                join.setTable(table);
                join.setStartToken(fromTable.getStartToken());
                join.setEndToken(fromTable.getEndToken());
                join.setGsqlparser(fromTable.getGsqlparser());
                // With an outer clause, the clause's tables become the relations instead of the
                // item's own table.
                if (fromTable.getOuterClause() != null) {
                    for (TTable t : fromTable.getOuterClause().getTableList()) fromRelations.add(t);
                } else if (table != null) {
                    fromRelations.add(table);
                }
            }
            // Lateral views added while analyzing this item become relations too, except the
            // item's own table. For example, FROM t LATERAL VIEW explode(x) v gives the relations
            // t and v.
            for (int k = before; k < tables.size(); k++) {
                TTable t = tables.getTable(k);
                if (t != table && t.getTableType() == ETableSource.lateralView) fromRelations.add(t);
            }
            joins.addJoin(join);
        }
        // The same list feeds the statement's relations and the new FROM clause, so both hold the
        // same relations in the same order.
        getRelations().addAll(fromRelations);
        fromClause = new TFromClause(fromRelations);
        fromClause.dbvendor = dbvendor;
        fromClause.setStartToken(fromList.getStartToken());
        fromClause.setEndToken(fromList.getEndToken());
        fromClause.setGsqlparser(getGsqlparser());
    }

    /**
     * In a combined query a name (of its ORDER BY) that is a column of the result is that column;
     * every other name is linked as in any statement.
     */
    @Override
    public void linkColumnToTable(TObjectName column, ESqlClause location) {
        // Applies only to a combined query and an unqualified name. For example, in SELECT a AS x
        // FROM t UNION SELECT b FROM u ORDER BY x, the name x matches the left branch's result
        // column and becomes its source, so it is not linked to a table. Qualified or unmatched
        // names go to the base rule.
        if (column != null && isCombinedQuery() && column.getTableString().isEmpty() && getResultColumnList() != null) {
            for (TResultColumn rc : getResultColumnList()) {
                if (rc.isMatchedWithResultColumn(dbvendor, column)) {
                    column.setLocation(location);
                    column.setSourceColumn(rc);
                    return;
                }
            }
        }
        super.linkColumnToTable(column, location);
    }

    // ---------------------------------------------------------------- combined queries

    public boolean isCombinedQuery() {
        return setOperatorType != TSelectSqlNode.ESetOperatorType.none;
    }

    public TSelectSqlNode.ESetOperatorType getSetOperatorType() {
        return setOperatorType;
    }

    /** UNION ALL, INTERSECT ALL ... */
    public boolean isAll() {
        return all;
    }

    public TSelectSqlStatement getLeftStmt() {
        return leftStmt;
    }

    public TSelectSqlStatement getRightStmt() {
        return rightStmt;
    }

    /** this select is a branch of a combined query */
    public boolean isChildOfCombinedQuery() {
        // Compares by identity with the parent's two branches, so a select whose parent is a
        // combined query but which is not one of its branches gives false.
        if (!(getParentStmt() instanceof TSelectSqlStatement)) return false;
        TSelectSqlStatement p = (TSelectSqlStatement) getParentStmt();
        return p.isCombinedQuery() && (p.leftStmt == this || p.rightStmt == this);
    }

    /** the plain selects of a combined query, left to right; this select when it is plain */
    public ArrayList<TSelectSqlStatement> getFlattenedSelects() {
        // Recurses through both sides, so (a UNION b) UNION c gives [a, b, c]. A combined query
        // whose branches are both null gives an empty list.
        ArrayList<TSelectSqlStatement> list = new ArrayList<TSelectSqlStatement>();
        if (isCombinedQuery()) {
            if (leftStmt != null) list.addAll(leftStmt.getFlattenedSelects());
            if (rightStmt != null) list.addAll(rightStmt.getFlattenedSelects());
        } else {
            list.add(this);
        }
        return list;
    }

    /** the select list; for a combined query that of its first select, which names its columns */
    @Override
    public TResultColumnList getResultColumnList() {
        // Because the left branch answers the same way, a chain of combined queries resolves to
        // the leftmost plain select's list. The result is null when there is no left branch.
        if (isCombinedQuery()) return leftStmt == null ? null : leftStmt.getResultColumnList();
        return super.getResultColumnList();
    }

    // ---------------------------------------------------------------- columns

    /** the attributes of every relation of the FROM clause */
    public ArrayList<TAttributeNode> getAttributes() {
        ArrayList<TAttributeNode> list = new ArrayList<TAttributeNode>();
        // A query without FROM gives an empty list.
        if (fromClause == null) return list;
        for (TTable t : fromClause.getRelations()) list.addAll(t.getAttributes());
        return list;
    }

    /** the names of the known columns of the FROM tables (catalog, subquery or CTE select lists) */
    public ArrayList<String> getColumnsInFromClause() {
        ArrayList<String> list = new ArrayList<String>();
        // Walks the statement's whole table list and joins each table's known column names in
        // order.
        for (TTable t : tables) list.addAll(columnsOf(t));
        return list;
    }

    /**
     * Finds the column names a table is known to have. A subquery gives its select list. A CTE
     * with a column list gives those names, so c(x, y) AS (SELECT a, b FROM t) gives x, y. A CTE
     * without one gives its query's select list. A named table gives the environment's columns for
     * it. Any other kind of table gives an empty list.
     */
    private ArrayList<String> columnsOf(TTable t) {
        ArrayList<String> list = new ArrayList<String>();
        TSelectSqlStatement query = null;
        if (t.getTableType() == ETableSource.subquery) {
            query = t.getSubquery();
        } else if (t.isCTEName() && t.getCTE() != null) {
            if (t.getCTE().getColumnList() != null) {
                for (TObjectName c : t.getCTE().getColumnList()) list.add(c.toString());
                return list;
            }
            query = t.getCTE().getSubquery();
        } else if (t.getTableType() == ETableSource.objectname && t.getFullName() != null) {
            TSQLTable sqlTable = getSqlEnv().searchTable(t.getFullName());
            if (sqlTable != null) list.addAll(sqlTable.getColumns(true));
            return list;
        }
        if (query != null && query.getResultColumnList() != null) {
            for (TResultColumn rc : query.getResultColumnList()) {
                // Star items are skipped here, since their columns are not named.
                if (!rc.toString().endsWith("*")) list.add(rc.getDisplayName());
            }
        }
        return list;
    }

    /** adds the select list's columns to a table of the environment (a star gives the FROM columns) */
    public void addColumnInSelectListToSQLEnv(TSQLTable sqlTable) {
        if (sqlTable == null || getResultColumnList() == null) return;
        for (TResultColumn rc : getResultColumnList()) {
            String text = rc.toString();
            // Only an unaliased star is expanded. An unqualified star takes every column of the
            // FROM tables, while t.* takes the columns of the table found by its qualifier, or
            // none when no table is found. For example, SELECT t.*, b AS c FROM t, with t(x, y) in
            // the environment, adds x, y and c.
            if (text != null && text.endsWith("*") && rc.getAliasClause() == null) {
                TObjectName star = rc.getExpr() == null ? null : rc.getExpr().getObjectOperand();
                String qualifier = star == null ? "" : star.getTableString();
                ArrayList<String> columns;
                if (qualifier.isEmpty()) {
                    columns = getColumnsInFromClause();
                } else {
                    TTable t = findTableByQualifier(qualifier, star.getSchemaString());
                    columns = t == null ? new ArrayList<String>() : columnsOf(t);
                }
                for (String c : columns) sqlTable.addColumn(c);
            } else {
                sqlTable.addColumn(rc.getDisplayName());
            }
        }
    }

    /**
     * Whether the column is in the result set: a select-list column of that name or alias, or, for
     * a star column, any column (mustIn false) or a column that a FROM table is known to have.
     */
    public boolean searchColumnInResultSet(TObjectName column, boolean mustIn) {
        // A named column that matches returns true at once. Stars only record that one was seen.
        // Without a star the answer is false. With a star and mustIn false, any name counts. With
        // mustIn true, the first plain select's tables must report the column: only TRUE counts,
        // so an unknown answer (null) gives false.
        TResultColumnList list = getResultColumnList();
        if (list == null || column == null) return false;
        boolean star = false;
        for (TResultColumn rc : list) {
            String text = rc.toString();
            if (text != null && text.endsWith("*")) {
                star = true;
            } else if (rc.isMatchedWithResultColumn(dbvendor, column)) {
                return true;
            }
        }
        if (!star) return false;
        if (!mustIn) return true;
        TSelectSqlStatement first = isCombinedQuery() ? getFlattenedSelects().get(0) : this;
        for (TTable t : first.tables) {
            if (Boolean.TRUE.equals(first.tableKnowsColumn(t, column.getColumnNameOnly()))) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- flags

    /** the clause the query stands in (join for a FROM subquery, pivot_in ...) */
    public ESqlClause getLocation() {
        // The default is unknown; branch passes it down to child selects.
        return location;
    }

    public void setLocation(ESqlClause location) {
        this.location = location;
    }

    public boolean isQueryOfCTE() {
        return queryOfCTE;
    }

    public void setQueryOfCTE(boolean queryOfCTE) {
        this.queryOfCTE = queryOfCTE;
    }

    public boolean isStarColumnPushedDown() {
        return starColumnPushedDown;
    }

    public void setStarColumnPushedDown(boolean starColumnPushedDown) {
        this.starColumnPushedDown = starColumnPushedDown;
    }

    /** a FROM subquery that may see the tables of the select it is in (CROSS APPLY, LATERAL) */
    public boolean isSubQueryInFromClauseCanUseParentSelectAsEnclosingScope() {
        return subQueryInFromClauseCanUseParentSelectAsEnclosingScope;
    }

    public void setSubQueryInFromClauseCanUseParentSelectAsEnclosingScope(boolean value) {
        this.subQueryInFromClauseCanUseParentSelectAsEnclosingScope = value;
    }

    // ---------------------------------------------------------------- clauses

    public int getParenthesisCount() {
        return parenthesisCount;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public TExpressionList getDistinctOnList() {
        return distinctOnList;
    }

    public TIntoClause getIntoClause() {
        return intoClause;
    }

    /** the FROM clause as a relation; null when the query has none */
    public TFromClause getFromClause() {
        return fromClause;
    }

    public TExpression getConnectByCondition() {
        return connectByCondition;
    }

    public TExpression getStartWithCondition() {
        return startWithCondition;
    }

    public TGroupBy getGroupByClause() {
        return groupByClause;
    }

    public TQualifyClause getQualifyClause() {
        return qualifyClause;
    }

    public TPTNodeList<TWindowDef> getWindowClause() {
        return windowClause;
    }

    public TOrderBy getOrderbyClause() {
        return orderbyClause;
    }

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    public TFetchFirstClause getFetchFirstClause() {
        return fetchFirstClause;
    }

    public TForUpdate getForUpdateClause() {
        return forUpdateClause;
    }

    public TLockingClauseList getLockingClauses() {
        return lockingClauses;
    }

    public TValueClause getValueClause() {
        return valueClause;
    }

    public TClusterBy getClusterBy() {
        return clusterBy;
    }

    public TDistributeBy getDistributeBy() {
        return distributeBy;
    }

    public TSortBy getSortBy() {
        return sortBy;
    }

    public TForXMLClause getForXMLClause() {
        return forXMLClause;
    }

    public TComputeClauseItemList getComputeClause() {
        return computeClause;
    }

    public TTeradataWithClauseItemList getTeradataWithClause() {
        return teradataWithClause;
    }

    // ---------------------------------------------------------------- visitors

    @Override
    public void accept(TParseTreeVisitor v) {
        // Reports only this node, pre then post, without descending; acceptChildren walks the
        // parts.
        v.preVisit(this);
        v.postVisit(this);
    }

    /** the CTEs, then the branches or the clauses in source order */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // CTEs are visited first, whichever kind of query this is.
        if (getCteList() != null) getCteList().acceptChildren(v);
        if (isCombinedQuery()) {
            if (leftStmt != null) leftStmt.acceptChildren(v);
            if (rightStmt != null) rightStmt.acceptChildren(v);
        } else {
            if (getTopClause() != null) getTopClause().acceptChildren(v);
            if (super.getResultColumnList() != null) super.getResultColumnList().acceptChildren(v);
            if (intoClause != null) intoClause.acceptChildren(v);
            // The flag chooses between walking the relations and walking the joins. In the join
            // walk, lateral-view relations with no from table are visited as well, after the
            // joins.
            if (TBaseType.USE_JOINEXPR_INSTEAD_OF_JOIN) {
                for (TTable t : getRelations()) t.acceptChildren(v);
            } else {
                joins.acceptChildren(v);
                for (TTable t : getRelations()) {
                    if (t.getTableType() == ETableSource.lateralView && t.getFromTable() == null) t.acceptChildren(v);
                }
            }
            if (valueClause != null) valueClause.acceptChildren(v);
            if (getWhereClause() != null) getWhereClause().acceptChildren(v);
            if (startWithCondition != null) startWithCondition.acceptChildren(v);
            if (connectByCondition != null) connectByCondition.acceptChildren(v);
            if (groupByClause != null) groupByClause.acceptChildren(v);
            if (qualifyClause != null) qualifyClause.acceptChildren(v);
            if (windowClause != null) windowClause.acceptChildren(v);
            if (clusterBy != null) clusterBy.acceptChildren(v);
            if (distributeBy != null) distributeBy.acceptChildren(v);
            if (sortBy != null) sortBy.acceptChildren(v);
        }
        // These trailing clauses are visited for both plain and combined queries, matching the
        // clauses that parseTail parses on both paths.
        if (orderbyClause != null) orderbyClause.acceptChildren(v);
        if (limitClause != null) limitClause.acceptChildren(v);
        if (fetchFirstClause != null) fetchFirstClause.acceptChildren(v);
        v.postVisit(this);
    }
}
