/*
 * Represents a GET DIAGNOSTICS statement. It keeps no fields beyond the base class, so parsing is
 * only the base parse, and visitors see this node alone.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TGetDiagStmt extends TCustomSqlStatement {
    public TGetDiagStmt() {
        // With no vendor given, the statement is treated as PostgreSQL.
        this(EDbVendor.dbvpostgresql);
    }

    public TGetDiagStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstgetdiagnostics;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root node the base parse is skipped and -1 is returned.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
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
