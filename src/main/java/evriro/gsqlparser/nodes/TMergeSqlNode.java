package evriro.gsqlparser.nodes;

/**
 * MERGE INTO target USING source ON condition WHEN ... THEN ...
 */
public class TMergeSqlNode extends TDmlSqlNode {

    private TFromTable usingTable;
    private TExpression condition;
    private TObjectNameList columnList;
    private TPTNodeList<TMergeWhenClause> whenClauses;

    /** target: TFromTable; using: TFromTable (table, subquery or join); condition: TExpression of ON */
    @Override
    public void init(Object target, Object using, Object condition) {
        setTargetTable((TFromTable) target);
        usingTable = (TFromTable) using;
        this.condition = (TExpression) condition;
    }

    /** target, using, condition as above; whenClauses: TPTNodeList of TMergeWhenClause */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object target, Object using, Object condition, Object whenClauses) {
        init(target, using, condition);
        this.whenClauses = (TPTNodeList<TMergeWhenClause>) whenClauses;
    }

    public TFromTable getUsingTable() {
        return usingTable;
    }

    public TExpression getCondition() {
        return condition;
    }

    /** columns of the target named outside the WHEN clauses, linked to the target */
    public TObjectNameList getColumnList() {
        return columnList;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    public TPTNodeList<TMergeWhenClause> getWhenClauses() {
        return whenClauses;
    }

    public void setWhenClauses(TPTNodeList<TMergeWhenClause> whenClauses) {
        this.whenClauses = whenClauses;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        acceptDmlParts(v);
        if (usingTable != null) usingTable.acceptChildren(v);
        if (condition != null) condition.acceptChildren(v);
        if (columnList != null) columnList.acceptChildren(v);
        if (whenClauses != null) whenClauses.acceptChildren(v);
        v.postVisit(this);
    }
}
