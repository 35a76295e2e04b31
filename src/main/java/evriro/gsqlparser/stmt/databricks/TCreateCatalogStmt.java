/*
 * Holds a Databricks CREATE CATALOG statement whose only extracted part is the catalog name, which
 * doParseStatement reads from a TDummy root node.
 */
package evriro.gsqlparser.stmt.databricks;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateCatalogStmt extends TCustomSqlStatement {

    private TObjectName catalogName;

    public TCreateCatalogStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatecatalog;
    }

    public TObjectName getCatalogName() {
        return catalogName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        int iRet = -1;

        if (rootNode == null) return iRet;
        super.doParseStatement(psql);

        TDummy node = (TDummy)rootNode;
        // The name is node1 of the dummy node; it must be a TObjectName or the cast throws, and a
        // null node1 leaves getCatalogName returning null.
        catalogName = (TObjectName) node.node1;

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
