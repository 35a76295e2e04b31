/*
 * Holds a Databricks OPTIMIZE statement without extracting any of its parts; doParseStatement runs
 * only the base parse.
 */
package evriro.gsqlparser.stmt.databricks;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TOptimizeStmt extends TCustomSqlStatement {

    public TOptimizeStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstOptimize;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        int iRet = -1;

        // Returns -1 without a root node; otherwise the root must be a TDummy or the cast below
        // throws, and the result is 0.
        if (rootNode == null) return iRet;
        super.doParseStatement(psql);
        //TODO refine this kind of statement
        TDummy node = (TDummy)rootNode;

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
