/*
 * Holds a Databricks CREATE EXTERNAL LOCATION statement: doParseStatement reads the location name
 * and the URL from a TDummy root node.
 */
package evriro.gsqlparser.stmt.databricks;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateExternalLocationStmt extends TCustomSqlStatement {

    private TObjectName location_name;
    private String url;

    public String getUrl() {
        return url;
    }

    public TObjectName getLocation_name() {
        return location_name;
    }

    public TCreateExternalLocationStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreateExternallocation;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        int iRet = -1;

        if (rootNode == null) return iRet;
        super.doParseStatement(psql);

        TDummy node = (TDummy)rootNode;

        // The name comes from node1, which must be a TObjectName, and the URL is st1's text via
        // toString, so a null st1 makes the parse throw.
        this.location_name = (TObjectName)node.node1;
        this.url = node.st1.toString();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Neither the location name nor the URL is visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
