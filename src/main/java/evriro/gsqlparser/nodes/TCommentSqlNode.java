/*
 * Captures an object name, a constant message and an object type, taking them from init overloads
 * that accept the pieces in different orders. An EDbObjectType argument decides how the remaining
 * arguments are read, and the resolved enum type is copied onto the object name. A separate
 * integer type exists alongside the enum one.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TCommentSqlNode extends TParseTreeNode {
    private TObjectName objectName = null;
    private TConstant message = null;
    private int dbObjType = 0;
    private EDbObjectType dbObjectType = EDbObjectType.unknown;

    public void setDbObjectType(EDbObjectType dbObjectType) {
        this.dbObjectType = dbObjectType;
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public void setDbObjType(int dbObjType) {
        this.dbObjType = dbObjType;
        // Reaches the name only if init already set it; a later init does not reapply this integer
        // type.
        if (objectName != null) {
            objectName.setObjectType(dbObjType);
        }
    }


    public int getDbObjType() {
        return dbObjType;
    }

    public void init(Object name){
        objectName = (TObjectName)name;
    }
    public void init(Object first, Object second){
        // With a type first, column takes the second argument as the name and operator takes it as
        // the message; other types store neither. Without a type, the pair is read as name then
        // message.
        if (first instanceof EDbObjectType ){
            dbObjectType = (EDbObjectType)first;
            switch (dbObjectType){
                case column:
                    objectName = (TObjectName)second;
                    break;
                case operator:
                    message = (TConstant)second;
                    break;
                default:
                    break;
            }

        }else{
            objectName = (TObjectName)first;
            message = (TConstant)second;
        }
        if (objectName != null) objectName.setDbObjectType(dbObjectType);
    }

    /**
     * If the type comes last, e.g. (name, message, type), it is stored and the pair form then
     * reads name and message and tags the name. Otherwise the first argument is taken as the type.
     */
    public void init(Object first, Object second, Object third) {
        if (third instanceof EDbObjectType){
            dbObjectType = (EDbObjectType)third;
            this.init(first, second);
        }else{
            dbObjectType = (EDbObjectType)first;
            this.init(second, third);
        }
    }

    public TConstant getMessage() {
        return message;
    }

    public TObjectName getObjectName() {
        return objectName;
    }
}
