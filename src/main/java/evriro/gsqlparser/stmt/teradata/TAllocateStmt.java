/*
 * Holds a Teradata ALLOCATE statement by reading the cursor and procedure names out of the parse
 * tree when doParseStatement runs; until then, or when there is no root node, both getters return
 * null.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAllocateStmt extends TCustomSqlStatement {


    private TObjectName procedureName;
    private TObjectName cursorName;

    public TObjectName getCursorName() {
        return cursorName;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    public TAllocateStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAllocate;
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        // Returns -1 with no fields set when no parse tree exists; otherwise the base parse runs
        // first.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        // The root must be a TDummy, else the cast throws ClassCastException.
        TDummy allocateNode = (TDummy) rootNode;
        //allocate host_variable1 result(host_variable2) procedure veritas.help_stats;
        cursorName = (TObjectName) allocateNode.node1;
        procedureName = (TObjectName) allocateNode.node2;

        return 0;

    }

    /**
     * Visits only this statement; the two name nodes are not traversed.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
