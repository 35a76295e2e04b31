/*
 * Records one query block as the grammar builds it. A combined query gets its set operator, ALL
 * flag and two operand nodes through the three- or four-argument init, and nested combinations
 * form a binary tree of these nodes. A plain select gets its select list or VALUES rows, and
 * optionally its FROM list, through the one- or two-argument init, and every other clause through
 * the setters. Fields start as null, false, 0 or none, so any clause the query lacks reads back as
 * null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.mssql.TForXMLClause;

import java.util.ArrayList;

/**
 * The tree of a query as the grammar builds it: either a plain select (its clauses are set with
 * the setters) or two queries combined by a set operator. TSelectSqlStatement reads it. Node type
 * 100.
 */
public class TSelectSqlNode extends TParseTreeNode {

    /**
     * none marks a plain select, and isCombinedQuery treats every other value as a set-operator
     * node.
     */
    public enum ESetOperatorType {none, union, intersect, minus, except}

    /**
     * The WITH list in front of this query; only the setter fills it.
     */
    private TCTEList cteList;
    private ESetOperatorType setOperatorType = ESetOperatorType.none;
    /**
     * Set only by the four-argument init or setAll; it matters only when a set operator is
     * present.
     */
    private boolean all = false;
    /**
     * Operands of the set operator: in A UNION B, leftNode holds A and rightNode holds B, and
     * either may itself be a combined node.
     */
    private TSelectSqlNode leftNode, rightNode;
    /**
     * Starts at 0 and only grows: ((SELECT 1)) reads 2 when incParenthesisCount is called once for
     * each pair.
     */
    private int parenthesisCount = 0;
    /**
     * Turned on either directly or by setDistinctOnList with a non-null list.
     */
    private boolean distinct = false;
    private TExpressionList distinctOnList;
    private TTopClause topClause;
    private TResultColumnList resultColumnList;
    private TIntoClause intoClause;
    private TFromTableList fromTableList;
    private TWhereClause whereCondition;
    /**
     * Oracle hierarchical query parts; noCycle records the NOCYCLE keyword.
     */
    private TExpression connectByCondition, startWithCondition;
    private boolean noCycle = false;
    private TGroupBy groupByClause;
    private TQualifyClause qualifyClause;
    private TPTNodeList<TWindowDef> windowClause;
    private TOrderBy orderbyClause;
    private TLimitClause limitClause;
    private TFetchFirstClause fetchFirstClause;
    private TForUpdate forUpdateClause;
    private TLockingClauseList lockingClauses;
    private TValueClause valueClause;
    /**
     * When non-null, TStatementSqlNode.createStatement builds a THiveFromQuery instead of a
     * TSelectSqlStatement.
     */
    private ArrayList<TParseTreeNode> hiveBodyList;
    private TClusterBy clusterBy;
    private TDistributeBy distributeBy;
    private TSortBy sortBy;
    private TForXMLClause forXMLClause;
    private TComputeClauseItemList computeClause;
    private TTeradataWithClauseItemList teradataWithClause;

    public TSelectSqlNode() {
        // 100 marks a select node; the Hive body list uses the same number, with 103 for inserts.
        setNodeType(100);
    }

    /** arg1: the select list (TResultColumnList), or the rows of a VALUES query (TValueClause) */
    @Override
    public void init(Object arg1) {
        // A TValueClause goes to valueClause and anything else is cast to TResultColumnList, so
        // another type throws ClassCastException. A null argument takes the else branch and leaves
        // resultColumnList null.
        if (arg1 instanceof TValueClause) valueClause = (TValueClause) arg1;
        else resultColumnList = (TResultColumnList) arg1;
    }

    /** arg1: the select list (TResultColumnList); arg2: the FROM list (TFromTableList) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        // Delegating keeps the same VALUES versus select-list split as the one-argument form. A
        // null arg2 means no FROM list.
        init(arg1);
        fromTableList = (TFromTableList) arg2;
    }

    /** arg1: the set operator (ESetOperatorType); arg2, arg3: the left and right queries (TSelectSqlNode) */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        // Only the operator and operands are set; the select list, FROM list and other clauses
        // keep their values, which are null on a fresh node.
        setOperatorType = (ESetOperatorType) arg1;
        leftNode = (TSelectSqlNode) arg2;
        rightNode = (TSelectSqlNode) arg3;
    }

    /** arg1-arg3 as in the three-argument init; arg4: Boolean.TRUE for the ALL form */
    @Override
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg3);
        // equals is used instead of a cast, so a null or non-Boolean arg4 leaves all false rather
        // than throwing.
        all = Boolean.TRUE.equals(arg4);
    }

    public boolean isCombinedQuery() {
        // True for union, intersect, minus and except.
        return setOperatorType != ESetOperatorType.none;
    }

    public TCTEList getCteList() {
        return cteList;
    }

    public void setCteList(TCTEList cteList) {
        this.cteList = cteList;
    }

    public ESetOperatorType getSetOperatorType() {
        return setOperatorType;
    }

    /**
     * Changing the operator does not set or clear leftNode and rightNode.
     */
    public void setSetOperatorType(ESetOperatorType setOperatorType) {
        this.setOperatorType = setOperatorType;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public TSelectSqlNode getLeftNode() {
        return leftNode;
    }

    public void setLeftNode(TSelectSqlNode leftNode) {
        this.leftNode = leftNode;
    }

    public TSelectSqlNode getRightNode() {
        return rightNode;
    }

    public void setRightNode(TSelectSqlNode rightNode) {
        this.rightNode = rightNode;
    }

    /** one more pair of parentheses around the query */
    public void incParenthesisCount() {
        // Nothing decrements the count.
        parenthesisCount++;
    }

    public int getParenthesisCount() {
        return parenthesisCount;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    /** PostgreSQL DISTINCT ON (expressions) */
    public TExpressionList getDistinctOnList() {
        return distinctOnList;
    }

    public void setDistinctOnList(TExpressionList distinctOnList) {
        this.distinctOnList = distinctOnList;
        // A DISTINCT ON list also sets distinct, so isDistinct is true for DISTINCT ON queries.
        // Passing null clears the list but leaves distinct as it was.
        if (distinctOnList != null) distinct = true;
    }

    public TTopClause getTopClause() {
        return topClause;
    }

    public void setTopClause(TTopClause topClause) {
        this.topClause = topClause;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public void setResultColumnList(TResultColumnList resultColumnList) {
        this.resultColumnList = resultColumnList;
    }

    public TIntoClause getIntoClause() {
        return intoClause;
    }

    public void setIntoClause(TIntoClause intoClause) {
        this.intoClause = intoClause;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public void setFromTableList(TFromTableList fromTableList) {
        this.fromTableList = fromTableList;
    }

    public TWhereClause getWhereCondition() {
        return whereCondition;
    }

    public void setWhereCondition(TWhereClause whereCondition) {
        this.whereCondition = whereCondition;
    }

    /** Oracle CONNECT BY condition */
    public TExpression getConnectByCondition() {
        return connectByCondition;
    }

    public void setConnectByCondition(TExpression connectByCondition) {
        this.connectByCondition = connectByCondition;
    }

    /** Oracle START WITH condition */
    public TExpression getStartWithCondition() {
        return startWithCondition;
    }

    public void setStartWithCondition(TExpression startWithCondition) {
        this.startWithCondition = startWithCondition;
    }

    public boolean isNoCycle() {
        return noCycle;
    }

    public void setNoCycle(boolean noCycle) {
        this.noCycle = noCycle;
    }

    public TGroupBy getGroupByClause() {
        return groupByClause;
    }

    public void setGroupByClause(TGroupBy groupByClause) {
        this.groupByClause = groupByClause;
    }

    public TQualifyClause getQualifyClause() {
        return qualifyClause;
    }

    public void setQualifyClause(TQualifyClause qualifyClause) {
        this.qualifyClause = qualifyClause;
    }

    /** the named windows of a WINDOW clause */
    public TPTNodeList<TWindowDef> getWindowClause() {
        return windowClause;
    }

    public void setWindowClause(TPTNodeList<TWindowDef> windowClause) {
        this.windowClause = windowClause;
    }

    public TOrderBy getOrderbyClause() {
        return orderbyClause;
    }

    public void setOrderbyClause(TOrderBy orderbyClause) {
        this.orderbyClause = orderbyClause;
    }

    /** LIMIT / OFFSET */
    public TLimitClause getLimitClause() {
        return limitClause;
    }

    public void setLimitClause(TLimitClause limitClause) {
        this.limitClause = limitClause;
    }

    public TFetchFirstClause getFetchFirstClause() {
        return fetchFirstClause;
    }

    public void setFetchFirstClause(TFetchFirstClause fetchFirstClause) {
        this.fetchFirstClause = fetchFirstClause;
    }

    public TForUpdate getForUpdateClause() {
        return forUpdateClause;
    }

    public void setForUpdateClause(TForUpdate forUpdateClause) {
        this.forUpdateClause = forUpdateClause;
    }

    /** PostgreSQL FOR UPDATE/SHARE ... clauses */
    public TLockingClauseList getLockingClauses() {
        return lockingClauses;
    }

    public void setLockingClauses(TLockingClauseList lockingClauses) {
        this.lockingClauses = lockingClauses;
    }

    /** the rows of a VALUES query */
    public TValueClause getValueClause() {
        return valueClause;
    }

    public void setValueClause(TValueClause valueClause) {
        this.valueClause = valueClause;
    }

    /** Hive FROM ... INSERT ... SELECT ...: the insert (103) and select (100) nodes after the FROM */
    public ArrayList<TParseTreeNode> getHiveBodyList() {
        return hiveBodyList;
    }

    public void setHiveBodyList(ArrayList<TParseTreeNode> hiveBodyList) {
        // Any non-null value counts, even an empty list, when createStatement picks
        // THiveFromQuery.
        this.hiveBodyList = hiveBodyList;
    }

    public TClusterBy getClusterBy() {
        return clusterBy;
    }

    public void setClusterBy(TClusterBy clusterBy) {
        this.clusterBy = clusterBy;
    }

    public TDistributeBy getDistributeBy() {
        return distributeBy;
    }

    public void setDistributeBy(TDistributeBy distributeBy) {
        this.distributeBy = distributeBy;
    }

    public TSortBy getSortBy() {
        return sortBy;
    }

    public void setSortBy(TSortBy sortBy) {
        this.sortBy = sortBy;
    }

    public TForXMLClause getForXMLClause() {
        return forXMLClause;
    }

    public void setForXMLClause(TForXMLClause forXMLClause) {
        this.forXMLClause = forXMLClause;
    }

    /** SQL Server / Sybase COMPUTE clauses */
    public TComputeClauseItemList getComputeClause() {
        return computeClause;
    }

    public void setComputeClause(TComputeClauseItemList computeClause) {
        this.computeClause = computeClause;
    }

    /** Teradata WITH ... BY summary clauses */
    public TTeradataWithClauseItemList getTeradataWithClause() {
        return teradataWithClause;
    }

    public void setTeradataWithClause(TTeradataWithClauseItemList teradataWithClause) {
        // Like every setter here, it stores the reference as given with no checks.
        this.teradataWithClause = teradataWithClause;
    }
}
