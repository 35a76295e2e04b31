/*
 * Holds the macro name of a DROP MACRO statement, taken from node1 of its TDummy root during
 * doParseStatement. Visitors see only the statement itself, never the name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropMacro extends TCustomSqlStatement {

    private TObjectName macroName;

    public TObjectName getMacroName() {
        return macroName;
    }

    public TDropMacro(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatadropmacro;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        // The cast follows the superclass parse, so the root must be a TDummy whose node1 is a
        // TObjectName.
        TDummy dropMacro = (TDummy) rootNode;
        macroName = (TObjectName) dropMacro.node1;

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
