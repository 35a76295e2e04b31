package evriro.gsqlparser.stmt.db2;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * Base of the statements of DB2's own SQL (such as SIGNAL); each subclass sets its statement type
 * and reads its root node.
 */
public class TCustomDb2Stmt extends TCustomSqlStatement {

    public TCustomDb2Stmt(EDbVendor dbvendor) {
        super(dbvendor);
    }
}
