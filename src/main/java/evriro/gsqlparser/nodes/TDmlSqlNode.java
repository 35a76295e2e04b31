package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

/**
 * The parts that INSERT, UPDATE, DELETE and MERGE nodes share: the WITH list, the target table and
 * the optional clauses. The statements read them and link them; the grammar sets them through
 * init of the subclass and the setters here.
 */
public class TDmlSqlNode extends TParseTreeNode {

    /** the WITH list in front of the statement, null when there is none */
    public TCTEList cteList;

    private TFromTable targetTable;
    private TTopClause topClause;
    private TOutputClause outputClause;
    private TReturningClause returningClause;
    private TErrorLoggingClause errorLoggingClause;
    private TLimitClause limitClause;
    private TOptionClause optionClause;
    private TWhereClause whereCondition;
    private TOrderBy orderByClause;
    private TFromTableList sourceTableList;
    private TFromTableList referenceTableList;
    private TUseKeyIndex useKeyIndex;

    /** target: TFromTable, the table the statement writes */
    @Override
    public void init(Object target) {
        setTargetTable((TFromTable) target);
    }

    public TFromTable getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(TFromTable targetTable) {
        this.targetTable = targetTable;
    }

    public TTopClause getTopClause() {
        return topClause;
    }

    public void setTopClause(TTopClause topClause) {
        this.topClause = topClause;
    }

    public TOutputClause getOutputClause() {
        return outputClause;
    }

    public void setOutputClause(TOutputClause outputClause) {
        this.outputClause = outputClause;
    }

    public TReturningClause getReturningClause() {
        return returningClause;
    }

    public void setReturningClause(TReturningClause returningClause) {
        this.returningClause = returningClause;
    }

    public TErrorLoggingClause getErrorLoggingClause() {
        return errorLoggingClause;
    }

    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) {
        this.errorLoggingClause = errorLoggingClause;
    }

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    public void setLimitClause(TLimitClause limitClause) {
        this.limitClause = limitClause;
    }

    public TOptionClause getOptionClause() {
        return optionClause;
    }

    public void setOptionClause(TOptionClause optionClause) {
        this.optionClause = optionClause;
    }

    public TWhereClause getWhereCondition() {
        return whereCondition;
    }

    public void setWhereCondition(TWhereClause whereCondition) {
        this.whereCondition = whereCondition;
    }

    public TOrderBy getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(TOrderBy orderByClause) {
        this.orderByClause = orderByClause;
    }

    /** UPDATE/DELETE: the tables of the FROM (or USING) list that feed the statement */
    public TFromTableList getSourceTableList() {
        return sourceTableList;
    }

    public void setSourceTableList(TFromTableList sourceTableList) {
        this.sourceTableList = sourceTableList;
    }

    /** UPDATE/DELETE: the tables of a second FROM list */
    public TFromTableList getReferenceTableList() {
        return referenceTableList;
    }

    public void setReferenceTableList(TFromTableList referenceTableList) {
        this.referenceTableList = referenceTableList;
    }

    /** UPDATE/DELETE (Couchbase): USE KEYS / USE INDEX */
    public TUseKeyIndex getUseKeyIndex() {
        return useKeyIndex;
    }

    public void setUseKeyIndex(TUseKeyIndex useKeyIndex) {
        this.useKeyIndex = useKeyIndex;
    }

    /** visits the shared parts in source order; subclasses call it between their pre- and postVisit */
    protected void acceptDmlParts(TParseTreeVisitor v) {
        if (cteList != null) cteList.acceptChildren(v);
        if (topClause != null) topClause.acceptChildren(v);
        if (targetTable != null) targetTable.acceptChildren(v);
        if (sourceTableList != null) sourceTableList.acceptChildren(v);
        if (outputClause != null) outputClause.acceptChildren(v);
        if (referenceTableList != null) referenceTableList.acceptChildren(v);
        if (whereCondition != null) whereCondition.acceptChildren(v);
        if (orderByClause != null) orderByClause.acceptChildren(v);
        if (limitClause != null) limitClause.acceptChildren(v);
        if (returningClause != null) returningClause.acceptChildren(v);
        if (errorLoggingClause != null) errorLoggingClause.acceptChildren(v);
    }
}
