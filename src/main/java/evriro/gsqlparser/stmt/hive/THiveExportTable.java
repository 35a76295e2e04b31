/*
 * Holds a Hive export-table statement. doParseStatement reads the export path and the source table
 * from the parse node in rootNode and stores them in fields that the getters return. The fields
 * stay null until a parse succeeds or a setter fills them. Both visitor methods visit only this
 * statement, not its path or table.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.THiveExportSqlNode;

public class THiveExportTable extends TCustomSqlStatement {

    private TObjectName path;

    public TObjectName getPath() {
        return path;
    }

    private TTable table;
    public TTable getTable() {
        return table;
    }

    public THiveExportTable(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveExportTable;
    }

    /**
     * Returns -1 and leaves both fields untouched when no parse node is attached. Otherwise it
     * runs the base parse before casting rootNode to the export node, and returns 0.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if ((rootNode == null) ) {
            return -1;
        }

        super.doParseStatement(psql);

        THiveExportSqlNode node = (THiveExportSqlNode)rootNode;

        path = node.getPath();

        // The node's source table is turned into a TTable through analyzeFromTable, not stored as
        // the raw node.
        table = analyzeFromTable(node.getFromTable(),true);

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setPath(TObjectName path) {
        this.path = path;
    }

    public void setTable(TTable table) {
        this.table = table;
    }
}
