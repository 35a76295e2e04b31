package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One step of an indirection: a subscript [lower] or slice [lower:upper] (real indices), or a
 * field selection .name.
 */
public class TIndices extends TParseTreeNode {

    private TExpression lowerSubscript, upperSubscript;
    private TObjectName attributeName;
    private boolean slice;

    public TIndices() {
    }

    /** a subscript [expr] (TExpression), or a field selection .name (TObjectName) */
    @Override
    public void init(Object arg1) {
        if (arg1 instanceof TObjectName) attributeName = (TObjectName) arg1;
        else lowerSubscript = (TExpression) arg1;
    }

    /** a slice [lower:upper]; either bound may be null */
    @Override
    public void init(Object lower, Object upper) {
        lowerSubscript = (TExpression) lower;
        upperSubscript = (TExpression) upper;
        slice = true;
    }

    /** true for a subscript or slice, false for a field selection */
    public boolean isRealIndices() {
        return attributeName == null;
    }

    public boolean isSlice() {
        return slice;
    }

    public TExpression getLowerSubscript() {
        return lowerSubscript;
    }

    public TExpression getUpperSubscript() {
        return upperSubscript;
    }

    public TObjectName getAttributeName() {
        return attributeName;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (lowerSubscript != null) lowerSubscript.doParse(psql, plocation);
        if (upperSubscript != null) upperSubscript.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (lowerSubscript != null) lowerSubscript.acceptChildren(v);
        if (upperSubscript != null) upperSubscript.acceptChildren(v);
        v.postVisit(this);
    }
}
