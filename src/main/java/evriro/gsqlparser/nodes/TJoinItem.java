package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EJoinType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One joined table of a TJoin: the join type, the table and its ON condition or USING columns. An
 * item without a table carries the condition of a join whose right side was itself a join.
 */
public class TJoinItem extends TParseTreeNode {

    private EJoinType jointype = EJoinType.join;
    private TTable table;
    private TExpression onCondition;
    private TObjectNameList usingColumns;
    private TCaseJoinClause caseJoinClause;
    private TJoinExpr joinExpr;

    /** arg1: the join type (EJoinType); arg2: the table (TTable); arg3: the ON condition (TExpression) or USING columns (TObjectNameList) */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        if (arg1 != null) jointype = (EJoinType) arg1;
        table = (TTable) arg2;
        if (arg3 instanceof TExpression) onCondition = (TExpression) arg3;
        else if (arg3 instanceof TObjectNameList) usingColumns = (TObjectNameList) arg3;
    }

    /** an item for the right side of a join expression, with the expression's condition */
    public static TJoinItem of(TJoinExpr expr, TTable table) {
        TJoinItem item = new TJoinItem();
        item.jointype = expr.getJointype();
        item.table = table;
        item.onCondition = expr.getOnCondition();
        item.usingColumns = expr.getUsingColumns();
        item.caseJoinClause = expr.getCaseJoinClause();
        item.joinExpr = expr;
        item.dbvendor = expr.dbvendor;
        item.setGsqlparser(expr.getGsqlparser());
        item.setStartToken(expr.getRightOperand() != null ? expr.getRightOperand().getStartToken() : expr.getStartToken());
        item.setEndToken(expr.getEndToken());
        return item;
    }

    public EJoinType getJointype() {
        return jointype;
    }

    public void setJointype(EJoinType jointype) {
        this.jointype = jointype;
    }

    public TTable getTable() {
        return table;
    }

    public void setTable(TTable table) {
        this.table = table;
    }

    public TExpression getOnCondition() {
        return onCondition;
    }

    public void setOnCondition(TExpression onCondition) {
        this.onCondition = onCondition;
    }

    public TObjectNameList getUsingColumns() {
        return usingColumns;
    }

    public void setUsingColumns(TObjectNameList usingColumns) {
        this.usingColumns = usingColumns;
    }

    public TCaseJoinClause getCaseJoinClause() {
        return caseJoinClause;
    }

    public TJoinExpr getJoinExpr() {
        return joinExpr;
    }

    /** links the ON condition; USING columns belong to the joined table */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (onCondition != null) onCondition.doParse(psql, ESqlClause.joinCondition);
        if (usingColumns != null) {
            for (TObjectName c : usingColumns) {
                c.setLocation(ESqlClause.joinCondition);
                if (table != null && c.getSourceTable() == null) {
                    table.getLinkedColumns().addObjectName(c);
                    c.setSourceTable(table);
                    c.setValidate_column_status(5);
                }
            }
        }
        if (caseJoinClause != null) caseJoinClause.doParse(psql, ESqlClause.join);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (table != null) table.acceptChildren(v);
        if (onCondition != null) onCondition.acceptChildren(v);
        if (usingColumns != null) usingColumns.acceptChildren(v);
        if (caseJoinClause != null) caseJoinClause.acceptChildren(v);
        v.postVisit(this);
    }
}
