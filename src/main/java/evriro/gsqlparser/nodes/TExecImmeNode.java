package evriro.gsqlparser.nodes;

/**
 * EXECUTE IMMEDIATE dynamic_string [INTO variables] [USING bind arguments]
 * [RETURNING | RETURN INTO names].
 */
public class TExecImmeNode extends TParseTreeNode {
    private TExpression dynamicStringExpr;
    private TExpressionList intoVariables;
    private TBindArgumentList bindArguments;
    private TObjectNameList returnNames;

    /** arg1: the dynamic SQL (TExpression) */
    public void init(Object arg1) {
        dynamicStringExpr = (TExpression) arg1;
    }

    /** arg1: the dynamic SQL; arg2: INTO variables (TExpressionList or null); arg3: USING arguments (TBindArgumentList or null) */
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1);
        intoVariables = (TExpressionList) arg2;
        bindArguments = (TBindArgumentList) arg3;
    }

    /** arg1: the dynamic SQL; arg2: INTO variables; arg3: USING arguments; arg4: RETURNING INTO names (TObjectNameList or null) */
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg3);
        returnNames = (TObjectNameList) arg4;
    }

    public TExpression getDynamicStringExpr() {
        return dynamicStringExpr;
    }

    public TExpressionList getIntoVariables() {
        return intoVariables;
    }

    public TBindArgumentList getBindArguments() {
        return bindArguments;
    }

    public TObjectNameList getReturnNames() {
        return returnNames;
    }
}
