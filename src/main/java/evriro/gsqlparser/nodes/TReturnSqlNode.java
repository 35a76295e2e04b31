package evriro.gsqlparser.nodes;

/**
 * RETURN [expression].
 */
public class TReturnSqlNode extends TParseTreeNode {
    private TExpression expr;

    /** arg1: the returned expression (TExpression or null) */
    public void init(Object arg1) {
        expr = (TExpression) arg1;
    }

    public TExpression getExpr() {
        return expr;
    }
}
