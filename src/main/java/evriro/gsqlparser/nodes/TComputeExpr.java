package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

/**
 * One aggregate of a COMPUTE clause: AVG | COUNT | MAX | MIN | STDEV | STDEVP | VAR | VARP | SUM (expr).
 */
public class TComputeExpr extends TParseTreeNode {

    private TSourceToken computeFunction;
    private TExpression expr;

    /** arg1: the aggregate's name token (TSourceToken); arg2: its argument (TExpression) */
    @Override
    public void init(Object arg1, Object arg2) {
        computeFunction = (TSourceToken) arg1;
        expr = (TExpression) arg2;
    }

    public TSourceToken getComputeFunction() {
        return computeFunction;
    }

    public TExpression getExpr() {
        return expr;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (expr != null) expr.doParse(psql, plocation);
    }
}
