/*
 * Analyzes a MERGE statement from its TMergeSqlNode. doParseStatement registers any CTEs, analyzes
 * the target table (tagged as merge-affected) and the source table, and parses the ON condition as
 * a join condition. It ties an explicit column list to the target, then parses the WHEN, LIMIT,
 * RETURNING and OUTPUT clauses in turn; option and error-logging clauses are only stored. Both
 * tables are added to getRelations. acceptChildren later walks the tables, condition, column list,
 * WHEN, OUTPUT and error-logging clauses.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TMergeInsertClause;
import evriro.gsqlparser.nodes.TMergeSqlNode;
import evriro.gsqlparser.nodes.TMergeUpdateClause;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

public class TMergeSqlStatement extends TCustomSqlStatement {

    private TErrorLoggingClause errorLoggingClause;
    private TOptionClause optionClause;


    public TErrorLoggingClause getErrorLoggingClause() {
        return errorLoggingClause;
    }


    public TOptionClause getOptionClause() {
        return optionClause;
    }


    public TMergeSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmerge;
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


    /**
     * matchedSearchCondition and notMatchedSearchCondition are filled only through their setters,
     * not by doParseStatement.
     */
    private TExpression matchedSearchCondition = null;
    private TExpression notMatchedSearchCondition = null;
    private TObjectNameList columnList = null;
    public evriro.gsqlparser.nodes.TObjectNameList getColumnList() {
        return columnList;
    }

    public evriro.gsqlparser.nodes.TExpression getMatchedSearchCondition() {
        return matchedSearchCondition;
    }

    public evriro.gsqlparser.nodes.TExpression getNotMatchedSearchCondition() {
        return notMatchedSearchCondition;
    }

    private TTable usingTable;
    private TExpression condition;
    /**
     * updateClause and insertClause are likewise set only by their setters; parsed WHEN branches
     * live in whenClauses.
     */
    private TMergeUpdateClause updateClause;
    private TMergeInsertClause insertClause;
    private TPTNodeList<TMergeWhenClause> whenClauses;

    public TTable getUsingTable() {
        return usingTable;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TMergeUpdateClause getUpdateClause() {
        return updateClause;
    }

    public TMergeInsertClause getInsertClause() {
        return insertClause;
    }

    public TPTNodeList<TMergeWhenClause> getWhenClauses() {
        return whenClauses;
    }



    private TLimitClause limitClause;
    private TReturningClause returningClause;

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        // The node is cast before the base parse; a missing root returns -1 with nothing changed.
        TMergeSqlNode mergeSqlNode = (TMergeSqlNode)rootNode;

        super.doParseStatement(psql);
        // CTEs are attached and parsed before any table is analyzed, so the target and source are
        // analyzed with the CTE list already set.
        if (mergeSqlNode.cteList != null) {
            this.setCteList(mergeSqlNode.cteList);
            this.getCteList().doParse(this,ESqlClause.cte);
        }
        // The target is analyzed first, tagged tetMerge, stored as the target table and added to
        // relations ahead of the source.
        TTable lcTable = analyzeFromTable(mergeSqlNode.getTargetTable(), true);
        lcTable.setEffectType(ETableEffectType.tetMerge);
        this.setTargetTable(lcTable);
        this.getRelations().add(lcTable);

        // analyzeTableOrJoin reports its result through the inherited fromSourceTable field, so
        // that field must be read right after the call.
        analyzeTableOrJoin(mergeSqlNode.getUsingTable());
        usingTable = fromSourceTable;
        this.getRelations().add(usingTable);

        condition = mergeSqlNode.getCondition();
        // The condition is dereferenced without a null check, so the node must carry an ON
        // condition; it is parsed in the joinCondition clause context.
        condition.doParse(this, ESqlClause.joinCondition);
        if (mergeSqlNode.getColumnList() != null){
            columnList = mergeSqlNode.getColumnList();
            // Each listed column is bound directly to the target table. It is located in the
            // mergeInsert clause, recorded in the target's name references and linked columns, and
            // given the target as its source table.
            for(int i=0;i<mergeSqlNode.getColumnList().size();i++){
               TObjectName crf = mergeSqlNode.getColumnList().getObjectName(i);
               crf.setLocation(ESqlClause.mergeInsert);
                this.getTargetTable().getObjectNameReferences().addObjectName(crf);
               this.getTargetTable().getLinkedColumns().addObjectName(crf);
               crf.setSourceTable(this.getTargetTable());
               crf.setValidate_column_status(5);
            }
        }

        whenClauses = mergeSqlNode.getWhenClauses();
        // The WHEN, LIMIT and RETURNING clauses are each optional and parsed only when present,
        // all in the unknown clause context.
        if (whenClauses != null) whenClauses.doParse(this,ESqlClause.unknown);

        limitClause = mergeSqlNode.getLimitClause();
        if (limitClause != null) limitClause.doParse(this,ESqlClause.unknown);

        returningClause = mergeSqlNode.getReturningClause();
        if (returningClause != null) returningClause.doParse(this,ESqlClause.unknown);

        // The OUTPUT clause is parsed in the output clause context before being stored, unlike the
        // option and error-logging clauses, which are kept as given.
        if (mergeSqlNode.getOutputClause() != null){
            mergeSqlNode.getOutputClause().doParse(this,ESqlClause.output);
            this.setOutputClause(mergeSqlNode.getOutputClause());
        }

        optionClause = mergeSqlNode.getOptionClause();

        errorLoggingClause = mergeSqlNode.getErrorLoggingClause();

        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    /**
     * Visits the target table, source table and condition unconditionally, so it needs a completed
     * doParseStatement. The column list and the WHEN, OUTPUT and error-logging clauses are visited
     * only when set; LIMIT and RETURNING are not visited here.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        this.getTargetTable().acceptChildren(v);

        usingTable.acceptChildren(v);
        condition.acceptChildren(v);
        if (columnList != null) columnList.acceptChildren(v);
        if (whenClauses != null) whenClauses.acceptChildren(v);

        if (this.getOutputClause() !=null)  this.getOutputClause().acceptChildren(v);

        if (errorLoggingClause != null) errorLoggingClause.acceptChildren(v);

        v.postVisit(this);
    }

    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) {
        this.errorLoggingClause = errorLoggingClause;
    }

    public void setOptionClause(TOptionClause optionClause) {
        this.optionClause = optionClause;
    }

    public void setMatchedSearchCondition(TExpression matchedSearchCondition) {
        this.matchedSearchCondition = matchedSearchCondition;
    }

    public void setNotMatchedSearchCondition(TExpression notMatchedSearchCondition) {
        this.notMatchedSearchCondition = notMatchedSearchCondition;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    public void setUsingTable(TTable usingTable) {
        this.usingTable = usingTable;
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }

    public void setUpdateClause(TMergeUpdateClause updateClause) {
        this.updateClause = updateClause;
    }

    public void setInsertClause(TMergeInsertClause insertClause) {
        this.insertClause = insertClause;
    }

    public void setWhenClauses(TPTNodeList<TMergeWhenClause> whenClauses) {
        this.whenClauses = whenClauses;
    }

    public void setLimitClause(TLimitClause limitClause) {
        this.limitClause = limitClause;
    }
    public TLimitClause getLimitClause() {
        return limitClause;
    }


    public void setReturningClause(TReturningClause returningClause) {
        this.returningClause = returningClause;
    }


    public TReturningClause getReturningClause() {
        return returningClause;
    }
}
