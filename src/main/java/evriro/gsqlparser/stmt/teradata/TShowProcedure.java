/*
 * Records the procedure named in a Teradata SHOW PROCEDURE statement, taken from node1 of the
 * TDummy root when doParseStatement runs; until then getProcedureName returns null.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TShowProcedure extends TCustomSqlStatement {

    private TObjectName procedureName;

    public TObjectName getProcedureName() {
        return procedureName;
    }

    public TShowProcedure(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstShowProcedure;
    }


    public int doParseStatement(TCustomSqlStatement psql) {

        // Without a root this returns -1 and skips both the base parse and the name lookup.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        // A root of any type other than TDummy throws ClassCastException here.
        TDummy helpProcedure = (TDummy) rootNode;
        procedureName = (TObjectName) helpProcedure.node1;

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
