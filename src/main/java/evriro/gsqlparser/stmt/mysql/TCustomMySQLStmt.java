package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * Base of MySQL's own statements (such as SHOW INDEX); each subclass sets its statement type and
 * reads its root node.
 */
public class TCustomMySQLStmt extends TCustomSqlStatement {

    public TCustomMySQLStmt(EDbVendor dbvendor) {
        super(dbvendor);
    }
}
