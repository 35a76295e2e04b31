/*
 * Holds the cursor name passed to init and forces that name's database object type to cursor.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TCloseSqlNode extends TParseTreeNode  {
    private TObjectName cursorName = null;

    public TObjectName getCursorName() {
        return cursorName;
    }

    public void init(Object name){
        cursorName = (TObjectName)name;
        if (cursorName.getDbObjectType() != EDbObjectType.cursor){
            cursorName.setDbObjectType(EDbObjectType.cursor);
        }


    }
}
