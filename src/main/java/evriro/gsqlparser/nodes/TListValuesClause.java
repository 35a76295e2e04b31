package evriro.gsqlparser.nodes;

//SELECT
//empno,
//ename,
//job,
//sal,
//deptno
//    FROM emp
//    WHERE (job, deptno) IN (('CLERK', 10), ('ANALYST', 20))
public class TListValuesClause extends TParseTreeNode{
    private TExpressionList valueList;

    public TListValuesClause() {
    }

    public TExpressionList getValueList() {
        return valueList;
    }

    /**
     * The argument must be a TExpressionList or null.
     */
    @Override
    public void init(Object values) {
        this.valueList =  (TExpressionList) values;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
