/*
 * Models one WHEN branch of a MERGE: a match kind, an optional AND condition and exactly one
 * action clause. doParse hands the caller's location to both the condition and the action. The
 * typed getters return the action cast to one kind, or null, so callers can branch on the action
 * without instanceof checks.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * WHEN [NOT] MATCHED [BY TARGET | BY SOURCE] [AND condition] THEN action, in a MERGE.
 */
public class TMergeWhenClause extends TParseTreeNode {

    public enum EMatchType {matched, notMatched, notMatchedByTarget, notMatchedBySource}

    private EMatchType matchType = EMatchType.matched;
    private TExpression condition;
    private TMergeActionClause actionClause;

    /** matchType: EMatchType; action: TMergeUpdateClause, TMergeInsertClause, TMergeDeleteClause or TMergeDoNothingClause */
    @Override
    public void init(Object matchType, Object action) {
        this.matchType = (EMatchType) matchType;
        actionClause = (TMergeActionClause) action;
    }

    /** matchType: EMatchType; condition: TExpression after AND, or null; action: TMergeActionClause */
    @Override
    public void init(Object matchType, Object condition, Object action) {
        // The two-argument init sets the match type and action first, then the condition; a null
        // condition means the branch has no AND part.
        init(matchType, action);
        this.condition = (TExpression) condition;
    }

    public EMatchType getMatchType() {
        return matchType;
    }

    public TExpression getCondition() {
        return condition;
    }

    public TMergeActionClause getActionClause() {
        return actionClause;
    }

    public TMergeUpdateClause getUpdateClause() {
        // At most one of the three typed getters returns non-null. An action of another class,
        // such as a DO NOTHING clause, makes all three return null, so use getActionClause for
        // those.
        return actionClause instanceof TMergeUpdateClause ? (TMergeUpdateClause) actionClause : null;
    }

    public TMergeInsertClause getInsertClause() {
        return actionClause instanceof TMergeInsertClause ? (TMergeInsertClause) actionClause : null;
    }

    public TMergeDeleteClause getDeleteClause() {
        return actionClause instanceof TMergeDeleteClause ? (TMergeDeleteClause) actionClause : null;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Only the condition really uses plocation; the update and insert actions shown ignore it
        // and resolve their parts under their own clauses.
        if (condition != null) condition.doParse(psql, plocation);
        if (actionClause != null) actionClause.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (condition != null) condition.acceptChildren(v);
        if (actionClause != null) actionClause.acceptChildren(v);
        v.postVisit(this);
    }
}
