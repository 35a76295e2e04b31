/*
 * Holds an SQL Server CREATE MASTER KEY statement. After the base parse, doParseStatement stores
 * the text of the generic parse node's first token as the password, which getPassword returns.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateMasterKeyStmt extends TCustomSqlStatement {
    private String password;

    public TCreateMasterKeyStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlcreatemasterkey;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns -1 and leaves the password null when no parse node is attached. Otherwise it returns
     * 0.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        TDummy dummy = (TDummy) rootNode;
        password = dummy.st1.toString();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
