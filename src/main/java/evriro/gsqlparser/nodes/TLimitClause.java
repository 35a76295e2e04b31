package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * LIMIT row_count [OFFSET offset] (also MySQL LIMIT offset, row_count and a bare OFFSET).
 */
public class TLimitClause extends TParseTreeNode {

    private TExpression rowCount;
    private TExpression offset;

    /** arg1: the row count (TExpression; null for LIMIT ALL or a bare OFFSET) */
    @Override
    public void init(Object arg1) {
        rowCount = (TExpression) arg1;
    }

    /** arg1: the row count or null; arg2: the offset (TExpression) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        offset = (TExpression) arg2;
    }

    public TExpression getRowCount() {
        return rowCount;
    }

    public void setRowCount(TExpression rowCount) {
        this.rowCount = rowCount;
    }

    public TExpression getOffset() {
        return offset;
    }

    public void setOffset(TExpression offset) {
        this.offset = offset;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (rowCount != null) rowCount.doParse(psql, ESqlClause.limit);
        if (offset != null) offset.doParse(psql, ESqlClause.limit);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (rowCount != null) rowCount.acceptChildren(v);
        if (offset != null) offset.acceptChildren(v);
        v.postVisit(this);
    }
}
