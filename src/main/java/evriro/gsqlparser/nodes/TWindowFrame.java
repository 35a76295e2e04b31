package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

/**
 * The frame of a window: ROWS|RANGE|GROUPS start, or BETWEEN start AND end, each bound
 * UNBOUNDED PRECEDING, n PRECEDING, CURRENT ROW, n FOLLOWING or UNBOUNDED FOLLOWING.
 */
public class TWindowFrame extends TParseTreeNode {

    public enum EBoundType {unboundedPreceding, preceding, currentRow, following, unboundedFollowing}

    private TSourceToken unitToken;
    private EBoundType startType, endType;
    private TExpression startOffset, endOffset;

    public TWindowFrame() {
    }

    /** the unit token (ROWS, RANGE, GROUPS), the start bound type (EBoundType) and its offset (TExpression or null) */
    @Override
    public void init(Object unit, Object startType, Object startOffset) {
        unitToken = (TSourceToken) unit;
        this.startType = (EBoundType) startType;
        this.startOffset = (TExpression) startOffset;
    }

    /** BETWEEN: unit, start type and offset, end type and offset */
    @Override
    public void init(Object unit, Object startType, Object startOffset, Object endType, Object endOffset) {
        init(unit, startType, startOffset);
        this.endType = (EBoundType) endType;
        this.endOffset = (TExpression) endOffset;
    }

    public TSourceToken getUnitToken() {
        return unitToken;
    }

    public EBoundType getStartType() {
        return startType;
    }

    public TExpression getStartOffset() {
        return startOffset;
    }

    /** null without BETWEEN */
    public EBoundType getEndType() {
        return endType;
    }

    public TExpression getEndOffset() {
        return endOffset;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (startOffset != null) startOffset.doParse(psql, plocation);
        if (endOffset != null) endOffset.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (startOffset != null) startOffset.acceptChildren(v);
        if (endOffset != null) endOffset.acceptChildren(v);
        v.postVisit(this);
    }
}
