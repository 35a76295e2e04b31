/*
 * Holds the UPDATE action of a MERGE: the SET assignments plus optional update and DELETE WHERE
 * conditions. The three init overloads chain down to the one-argument init, so whichever one the
 * grammar calls also marks the action as an update. doParse resolves each part under a fixed
 * clause and ignores the caller's location. acceptChildren visits the SET list, then the update
 * condition, then the delete condition, skipping any that are null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * UPDATE SET ... [WHERE condition] [DELETE WHERE condition] action of a MERGE.
 */
public class TMergeUpdateClause extends TMergeActionClause {

    private TResultColumnList updateColumnList;
    private TExpression updateWhereClause;
    private TExpression deleteWhereClause;

    /** setList: TResultColumnList of the SET assignments */
    @Override
    public void init(Object setList) {
        // Every init overload passes through here, so the action type is update however many parts
        // are given.
        mergeActionType = EMergeActionType.update;
        updateColumnList = (TResultColumnList) setList;
    }

    /** setList: TResultColumnList; updateWhere: TExpression or null */
    @Override
    public void init(Object setList, Object updateWhere) {
        init(setList);
        // A null argument leaves the condition unset; doParse and acceptChildren then skip it.
        updateWhereClause = (TExpression) updateWhere;
    }

    /** setList: TResultColumnList; updateWhere: TExpression or null; deleteWhere: TExpression of DELETE WHERE, or null */
    @Override
    public void init(Object setList, Object updateWhere, Object deleteWhere) {
        init(setList, updateWhere);
        deleteWhereClause = (TExpression) deleteWhere;
    }

    public TResultColumnList getUpdateColumnList() {
        return updateColumnList;
    }

    public TExpression getUpdateWhereClause() {
        return updateWhereClause;
    }

    public TExpression getDeleteWhereClause() {
        return deleteWhereClause;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The DELETE WHERE condition is also resolved as ESqlClause.where, so its column
        // references look like WHERE references to code that reads locations.
        if (updateColumnList != null) updateColumnList.doParse(psql, ESqlClause.set);
        if (updateWhereClause != null) updateWhereClause.doParse(psql, ESqlClause.where);
        if (deleteWhereClause != null) deleteWhereClause.doParse(psql, ESqlClause.where);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (updateColumnList != null) updateColumnList.acceptChildren(v);
        if (updateWhereClause != null) updateWhereClause.acceptChildren(v);
        if (deleteWhereClause != null) deleteWhereClause.acceptChildren(v);
        v.postVisit(this);
    }
}
