/*
 * Describes the condition a handler responds to: a kind, plus either a SQLSTATE constant or a
 * condition name for the two kinds that carry a value.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class THandlerForCondition extends TParseTreeNode {
    private EHandlerForType handlerForType;
    private TConstant sqlstateCode;
    private TObjectName conditionName;

    public enum EHandlerForType {
        sqlstate, conditionName, SQLEXCEPTION, SQLWARNING, NOTFOUND
    }

    public EHandlerForType getHandlerForType() {
        return handlerForType;
    }


    public void init(Object type) {
        handlerForType = (EHandlerForType) type;
    }

    public TConstant getSqlstateCode() {
        return sqlstateCode;
    }

    public TObjectName getConditionName() {
        return conditionName;
    }


    /**
     * Sets the kind first, because the switch reads it. The value is kept only for sqlstate and
     * conditionName and is ignored for the other three kinds. A condition name is tagged as a
     * condition_name object, so that value must not be null.
     */
    public void init(Object type, Object value) {
        init(type);
        switch (handlerForType) {
            case sqlstate:
                sqlstateCode = (TConstant) value;
                break;
            case conditionName:
                conditionName = (TObjectName) value;
                conditionName.setDbObjectType(EDbObjectType.condition_name);
                break;
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
