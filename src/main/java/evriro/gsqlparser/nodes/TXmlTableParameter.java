package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The arguments of XMLTABLE: the XQuery string, the PASSING expressions and the COLUMNS.
 */
public class TXmlTableParameter extends TParseTreeNode {

    private TExpression xQuery;
    private TExpressionList passingExprs;
    private TColumnDefinitionList columns;

    /** arg1: the XQuery (TExpression) */
    @Override
    public void init(Object arg1) {
        xQuery = (TExpression) arg1;
    }

    /** arg1: the XQuery; arg2: the PASSING expressions (TExpressionList) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        passingExprs = (TExpressionList) arg2;
    }

    /** arg1, arg2 as in the two-argument init; arg3: the COLUMNS (TColumnDefinitionList) or null */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        columns = (TColumnDefinitionList) arg3;
    }

    public TExpression getXQuery() {
        return xQuery;
    }

    public TExpressionList getPassingExprs() {
        return passingExprs;
    }

    public TColumnDefinitionList getColumns() {
        return columns;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (xQuery != null) xQuery.doParse(psql, plocation);
        if (passingExprs != null) passingExprs.doParse(psql, plocation);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (xQuery != null) xQuery.acceptChildren(v);
        if (passingExprs != null) passingExprs.acceptChildren(v);
        v.postVisit(this);
    }
}
