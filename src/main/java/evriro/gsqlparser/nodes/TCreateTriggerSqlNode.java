package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ETriggerTimingPoint;

/**
 * CREATE [OR REPLACE | OR ALTER] TRIGGER name timing triggering-clause [FOR EACH ROW] [FOLLOWS ...]
 * [WHEN (condition)] body. The body is a statement, a statement list, a block, a DB2 trigger
 * action or a function call (EXECUTE PROCEDURE f()).
 */
public class TCreateTriggerSqlNode extends TParseTreeNode {
    private TObjectName triggerName;
    private TTriggeringClause triggeringClause;
    private ETriggerTimingPoint timingPoint = ETriggerTimingPoint.ttpUnknown;
    private TExpression whenCondition;
    private TStatementSqlNode stmt;
    private TStatementListSqlNode stmts;
    private TBlockSqlNode blcok;
    private TTriggerAction triggerAction;
    private TFunctionCall functionCall;
    private TObjectNameList followsTriggerList;
    private int fireMode;
    private boolean alterTrigger;

    /** arg1: trigger name (TObjectName); arg2: triggering clause (TTriggeringClause); arg3: the body (see setBody) */
    public void init(Object arg1, Object arg2, Object arg3) {
        triggerName = (TObjectName) arg1;
        triggerName.setDbObjectType(EDbObjectType.trigger);
        triggeringClause = (TTriggeringClause) arg2;
        setBody(arg3);
    }

    /** arg1: name; arg2: timing point (ETriggerTimingPoint or null); arg3: triggering clause; arg4: the body */
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg3, arg4);
        if (arg2 != null) timingPoint = (ETriggerTimingPoint) arg2;
    }

    /** arg1: name; arg2: timing point or null; arg3: triggering clause; arg4: WHEN condition (TExpression or null); arg5: the body */
    public void init(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        init(arg1, arg2, arg3, arg5);
        whenCondition = (TExpression) arg4;
    }

    /**
     * body: TStatementSqlNode, TStatementListSqlNode, TBlockSqlNode, TTriggerAction (DB2) or
     * TFunctionCall (the function the trigger executes); null sets nothing.
     */
    public void setBody(Object body) {
        if (body instanceof TStatementSqlNode) stmt = (TStatementSqlNode) body;
        else if (body instanceof TStatementListSqlNode) stmts = (TStatementListSqlNode) body;
        else if (body instanceof TBlockSqlNode) blcok = (TBlockSqlNode) body;
        else if (body instanceof TTriggerAction) triggerAction = (TTriggerAction) body;
        else if (body instanceof TFunctionCall) functionCall = (TFunctionCall) body;
    }

    public TObjectName getTriggerName() {
        return triggerName;
    }

    public TTriggeringClause getTriggeringClause() {
        return triggeringClause;
    }

    public ETriggerTimingPoint getTimingPoint() {
        return timingPoint;
    }

    public void setTimingPoint(ETriggerTimingPoint timingPoint) {
        this.timingPoint = timingPoint;
    }

    public TExpression getWhenCondition() {
        return whenCondition;
    }

    public void setWhenCondition(TExpression whenCondition) {
        this.whenCondition = whenCondition;
    }

    public TStatementSqlNode getStmt() {
        return stmt;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public TBlockSqlNode getBlcok() {
        return blcok;
    }

    public TTriggerAction getTriggerAction() {
        return triggerAction;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    /** Oracle: FOLLOWS trigger, ... */
    public TObjectNameList getFollowsTriggerList() {
        return followsTriggerList;
    }

    public void setFollowsTriggerList(TObjectNameList followsTriggerList) {
        this.followsTriggerList = followsTriggerList;
    }

    /** 0 not given, 1 FOR EACH ROW, 2 FOR EACH STATEMENT */
    public int getFireMode() {
        return fireMode;
    }

    public void setFireMode(int fireMode) {
        this.fireMode = fireMode;
    }

    /** true for ALTER TRIGGER and CREATE OR ALTER TRIGGER */
    public boolean isAlterTrigger() {
        return alterTrigger;
    }

    public void setAlterTrigger(boolean alterTrigger) {
        this.alterTrigger = alterTrigger;
    }
}
