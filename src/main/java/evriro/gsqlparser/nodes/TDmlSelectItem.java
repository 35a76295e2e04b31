package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One item of the select list of a data-change statement: an expression with an optional alias.
 */
public class TDmlSelectItem extends TParseTreeNode {

    private TExpression expr;
    private TAliasClause aliasClause;

    /** expr: TExpression of the item */
    @Override
    public void init(Object expr) {
        this.expr = (TExpression) expr;
    }

    /** expr: TExpression; alias: TAliasClause or null */
    @Override
    public void init(Object expr, Object alias) {
        init(expr);
        aliasClause = (TAliasClause) alias;
    }

    public TExpression getExpr() {
        return expr;
    }

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (expr != null) expr.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        v.postVisit(this);
    }
}
