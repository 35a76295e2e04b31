/*
 * Delete action of a merge: init records the delete type and an optional condition, which doParse
 * then parses.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TMergeDeleteClause extends TMergeActionClause {
    private TExpression condition;

    @Override
    public void init(Object conditionExpr) {
        mergeActionType = TMergeActionClause.EMergeActionType.delete;
        this.condition = (TExpression) conditionExpr;
    }

    public void doParse(TCustomSqlStatement sql, ESqlClause location) {
        if (condition != null){
            // The location argument is ignored; the condition is always parsed as
            // ESqlClause.unknown, and no base-class doParse runs.
            condition.doParse(sql, ESqlClause.unknown);
        }
    }

    public TExpression getCondition() {
        return condition;
    }

    @Override public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);}
}
