/*
 * Records the zone named in a Teradata CREATE ZONE statement, taken from node1 of its TDummy root
 * during doParseStatement; the getter returns null before that.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateZoneStmt extends TCustomSqlStatement {

    private TObjectName zoneName;

    public TObjectName getZoneName() {
        return zoneName;
    }

    public TCreateZoneStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatezone;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        // A missing root yields -1 with the base parse and name extraction both skipped.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy createZone = (TDummy) rootNode;

        zoneName = (TObjectName) createZone.node1;

        return 0;

    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Children are not descended into; the visitor gets this node only.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
