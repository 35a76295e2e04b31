package evriro.gsqlparser.nodes;

/**
 * PREPARE name FROM text, where text is a string literal or a variable holding the statement.
 */
public class TPrepareSqlNode extends TParseTreeNode {
    private TObjectName stmtName;
    private String preparableStmt = "";

    /** arg1: the statement name (TObjectName); arg2: the statement text (TSourceToken, TConstant or TObjectName; its text is kept) */
    public void init(Object arg1, Object arg2) {
        stmtName = (TObjectName) arg1;
        if (arg2 != null) preparableStmt = arg2.toString();
    }

    public TObjectName getStmtName() {
        return stmtName;
    }

    /** the text after FROM as written, quotes included; "" when absent */
    public String getPreparableStmt() {
        return preparableStmt;
    }
}
