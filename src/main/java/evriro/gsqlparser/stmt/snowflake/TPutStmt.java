/*
 * Models a PUT statement, taking the file name as the text of node1 and the stage location from
 * node2 of a TDummy parse node.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStageLocation;

public class TPutStmt extends TCustomSqlStatement {

    /**
     * Stored as the toString of node1, so it is plain text rather than a node.
     */
    private String fileName;

    private TStageLocation stageLocation;

    public String getFileName() {
        return fileName;
    }

    public TStageLocation getStageLocation() {
        return stageLocation;
    }

    public TPutStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstPut;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);

        TDummy node = (TDummy)rootNode;
        fileName = node.node1.toString();
        // node2 must be a TStageLocation or the cast throws ClassCastException.
        stageLocation = (TStageLocation) node.node2;

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits only this statement; the stage location is not walked.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
