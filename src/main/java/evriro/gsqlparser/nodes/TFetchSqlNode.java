/*
 * Stores the cursor and the target variables of a fetch statement. When init receives them, it
 * tags the cursor as a cursor and gives each variable an object type.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TFetchSqlNode extends TParseTreeNode {
    private TObjectName cursorName = null;

    public TObjectName getCursorName() {
        return cursorName;
    }

    private TObjectNameList variableNames = null;

    public TObjectNameList getVariableNames() {
        return variableNames;
    }

    /**
     * The value must be a non-null name. The cursor tag is written only when the name does not
     * already carry it.
     */
    public void init(Object value) {
        cursorName = (TObjectName) value;

        if (cursorName.getDbObjectType() != EDbObjectType.cursor){
            cursorName.setDbObjectType(EDbObjectType.cursor);
        }
    }

    /**
     * The cursor is always handled first. A null variable list leaves variableNames as it was.
     */
    public void init(Object value, Object variablesValue) {
        init(value);
        if (variablesValue != null) {
            variableNames = (TObjectNameList)(TObjectNameList) variablesValue;
            // object type 10 marks the names as variables
            for(int i=0;i<variableNames.size();i++){
                variableNames.getObjectName(i).setObjectType(10);
            }
        }
    }
}
