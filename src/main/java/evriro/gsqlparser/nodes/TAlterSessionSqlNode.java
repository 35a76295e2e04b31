/*
 * Records which kind of alter-session statement was parsed; init casts its single argument to the
 * session type enum.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.stmt.TAlterSessionStatement;

public class TAlterSessionSqlNode extends TParseTreeNode {
    private TAlterSessionStatement.AlterSessionType type;

    public TAlterSessionStatement.AlterSessionType getType() {
        return type;
    }

    @Override
    public void init(Object arg1) {
        type = (TAlterSessionStatement.AlterSessionType)arg1;
    }
}
