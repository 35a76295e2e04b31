/*
 * Holds the parts of a CASE, set through two init overloads, and hands doParse and acceptChildren
 * down to each part that is present, in source order: input, WHEN items, then ELSE. The
 * three-argument init routes the ELSE part by runtime type, so at most one of the two ELSE fields
 * is set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * CASE [input] WHEN ... THEN ... [ELSE ...] END, as an expression (ELSE expression) or as a
 * procedural statement (ELSE statements).
 */
public class TCaseExpression extends TParseTreeNode {

    private TExpression input_expr;
    private TWhenClauseItemList whenClauseItemList;
    private TExpression else_expr;
    private TStatementListSqlNode else_statement_node_list;

    public TCaseExpression() {
    }

    /** input expression (null for a searched CASE) and the WHEN items (TWhenClauseItemList) */
    @Override
    public void init(Object input, Object whenList) {
        // A null input marks a searched CASE, in which each WHEN item carries its own condition.
        input_expr = (TExpression) input;
        whenClauseItemList = (TWhenClauseItemList) whenList;
    }

    /** input expression, WHEN items, and the ELSE part: a TExpression or a TStatementListSqlNode */
    @Override
    public void init(Object input, Object whenList, Object elsePart) {
        init(input, whenList);
        // Anything that is not a statement list is cast to TExpression; a null ELSE part leaves
        // both fields null.
        if (elsePart instanceof TStatementListSqlNode) else_statement_node_list = (TStatementListSqlNode) elsePart;
        else else_expr = (TExpression) elsePart;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Every part is parsed with the same statement and clause location as the CASE itself.
        if (input_expr != null) input_expr.doParse(psql, plocation);
        if (whenClauseItemList != null) whenClauseItemList.doParse(psql, plocation);
        if (else_expr != null) else_expr.doParse(psql, plocation);
        if (else_statement_node_list != null) else_statement_node_list.doParse(psql, plocation);
    }

    public TExpression getInput_expr() {
        return input_expr;
    }

    public TWhenClauseItemList getWhenClauseItemList() {
        return whenClauseItemList;
    }

    public TExpression getElse_expr() {
        return else_expr;
    }

    public TStatementListSqlNode getElse_statement_node_list() {
        return else_statement_node_list;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // accept visits this node alone; the parts are reached only through acceptChildren.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (input_expr != null) input_expr.acceptChildren(v);
        if (whenClauseItemList != null) whenClauseItemList.acceptChildren(v);
        if (else_expr != null) else_expr.acceptChildren(v);
        if (else_statement_node_list != null) else_statement_node_list.acceptChildren(v);
        v.postVisit(this);
    }
}
