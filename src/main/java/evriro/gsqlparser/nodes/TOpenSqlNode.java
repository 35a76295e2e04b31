/*
 * Holds the cursor name given to an OPEN statement and marks that name as a cursor when init
 * receives it.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

/**
 * OPEN cursor.
 */
public class TOpenSqlNode extends TParseTreeNode {
    private TObjectName cursorName;

    /** arg1: the cursor name (TObjectName) */
    public void init(Object arg1) {
        cursorName = (TObjectName) arg1;
        cursorName.setDbObjectType(EDbObjectType.cursor);
    }

    public TObjectName getCursorName() {
        return cursorName;
    }
}
