/*
 * Represents a DAX statement that can carry a placeholder table. The getter builds a table named
 * by a "default" token on first use and adds it to the statement's table list, unless a table was
 * set earlier.
 */
package evriro.gsqlparser.stmt.dax;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTable;

public class TDaxStmt extends TCustomSqlStatement {
    public TDaxStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdax;
    }

    private TTable defaultTable = null;

    public void setDefaultTable(TTable defaultTable) {
        this.defaultTable = defaultTable;
    }

    /**
     * A table passed to setDefaultTable is returned as is and is never added to the table list
     * here.
     */
    public TTable getDefaultTable() {
        if (defaultTable == null) {
            defaultTable = new TTable(TObjectName.createObjectName(EDbVendor.dbvdax, EDbObjectType.table, new TSourceToken("default")));
            this.addToTables(defaultTable);
        }
        return defaultTable;
    }
}
