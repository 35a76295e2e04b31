/*
 * Holds one WHEN ... THEN branch and passes doParse and acceptChildren on to the parts it holds.
 * init puts the THEN part into one of two fields, chosen by its runtime type. Callers read
 * getReturn_expr for a CASE expression and getStatement_node_list for a CASE statement; the other
 * field is null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * WHEN condition-or-value THEN result, where the result is an expression (CASE expression) or a
 * list of statements (CASE statement).
 */
public class TWhenClauseItem extends TParseTreeNode {

    private TExpression comparison_expr;
    private TExpression return_expr;
    private TStatementListSqlNode statement_node_list;

    public TWhenClauseItem() {
    }

    /** the WHEN expression and the THEN part: a TExpression or a TStatementListSqlNode */
    @Override
    public void init(Object when, Object then) {
        comparison_expr = (TExpression) when;
        // A TStatementListSqlNode goes to statement_node_list; anything else is cast to
        // TExpression, so a null THEN part leaves both fields null.
        if (then instanceof TStatementListSqlNode) statement_node_list = (TStatementListSqlNode) then;
        else return_expr = (TExpression) then;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The WHEN part is parsed before the THEN part, with the same statement and clause
        // location.
        if (comparison_expr != null) comparison_expr.doParse(psql, plocation);
        if (return_expr != null) return_expr.doParse(psql, plocation);
        if (statement_node_list != null) statement_node_list.doParse(psql, plocation);
    }

    public TExpression getComparison_expr() {
        return comparison_expr;
    }

    public TExpression getReturn_expr() {
        return return_expr;
    }

    public TStatementListSqlNode getStatement_node_list() {
        return statement_node_list;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (comparison_expr != null) comparison_expr.acceptChildren(v);
        if (return_expr != null) return_expr.acceptChildren(v);
        if (statement_node_list != null) statement_node_list.acceptChildren(v);
        v.postVisit(this);
    }
}
