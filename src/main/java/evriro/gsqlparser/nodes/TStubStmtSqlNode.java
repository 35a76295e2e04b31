package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlStatementType;

/**
 * The root node of a statement that is recognized but not broken into parts: only its tokens
 * (start and end token) and its statement type.
 */
public class TStubStmtSqlNode extends TParseTreeNode {

    private ESqlStatementType sqlStatementType = ESqlStatementType.sstunknown;

    /** type: ESqlStatementType of the statement */
    @Override
    public void init(Object type) {
        sqlStatementType = (ESqlStatementType) type;
    }

    public ESqlStatementType getSqlStatementType() {
        return sqlStatementType;
    }
}
