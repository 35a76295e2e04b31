/*
 * Holds a single object name, cast from init's argument and returned by getCursorName; it stays
 * null until init runs.
 */
package evriro.gsqlparser.nodes;

public class TLeaveSqlNode extends TParseTreeNode {
    private TObjectName cursorName;
    public TLeaveSqlNode() {
    }

    public TObjectName getCursorName() {
        return cursorName;
    }

    @Override
    public void init(Object cursor) {
        this.cursorName = (TObjectName) cursor;
    }
}
