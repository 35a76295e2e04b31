package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One SQL Server / Sybase COMPUTE clause: COMPUTE aggregate(expr) [, ...] [BY expr, ...].
 */
public class TComputeClauseItem extends TParseTreeNode {

    private TComputeExprList computeExprList;
    private TExpressionList byList;

    /** arg1: the aggregates (TComputeExprList); arg2: the BY expressions (TExpressionList) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        computeExprList = (TComputeExprList) arg1;
        byList = (TExpressionList) arg2;
    }

    public TComputeExprList getComputeExprList() {
        return computeExprList;
    }

    public TExpressionList getByList() {
        return byList;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (computeExprList != null) computeExprList.doParse(psql, plocation);
        if (byList != null) byList.doParse(psql, plocation);
    }
}
