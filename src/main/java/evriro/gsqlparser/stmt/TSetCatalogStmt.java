/*
 * Holds a SET CATALOG statement. After parsing, the catalog name is taken from the first child of
 * the TDummy root node and returned by getCatalogName.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TSetCatalogStmt extends TCustomSqlStatement {
    private TObjectName catalogName;

    public TSetCatalogStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstSetCatalog;
    }

    /**
     * Returns -1 and sets no field when no root node exists. Otherwise it runs the inherited
     * parsing first, then reads node1, which must be a TObjectName or the cast throws.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy sqlNode = (TDummy)rootNode;
        this.catalogName = (TObjectName)sqlNode.node1;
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

    public TObjectName getCatalogName() {
        return catalogName;
    }
}
