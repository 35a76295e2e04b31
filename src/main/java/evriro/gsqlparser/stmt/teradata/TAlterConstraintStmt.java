/*
 * Captures the constraint name of a Teradata ALTER CONSTRAINT statement from its parse tree;
 * getConstraintName stays null until doParseStatement succeeds.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterConstraintStmt extends TCustomSqlStatement {

    private TObjectName constraintName;

    public TObjectName getConstraintName() {
        return constraintName;
    }

    public TAlterConstraintStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradataalterconstraint;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a parse tree this returns -1 before the base parse and leaves the name null.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        // Casting requires the root to be a TDummy; any other node type throws ClassCastException.
        TDummy alterConstraint = (TDummy) rootNode;

        constraintName = (TObjectName) alterConstraint.node1;

        return 0;

    }

    /**
     * The visitor sees only this statement, not the constraint name node.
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
