/*
 * Holds the parsed form of an ALTER PROCEDURE statement, copying the alter kind and procedure name
 * from a TAlterProcedureSqlNode root.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterProcedureSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterProcedureStmt extends TCustomSqlStatement {

    private TObjectName ownerName;

    /**
     * One of the AlterType values reported by the node, or null before parsing.
     */
    private AlterType alterType;
    private TObjectName procedureName;
    private TParameterDeclarationList argTypeList;

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public enum AlterType{
        unknown,
        sqlForm,
        externalForm,
        recompile,encryption
    }

    public AlterType getAlterType() {
        return alterType;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    public TParameterDeclarationList getArgTypeList() {
        return argTypeList;
    }

    public TAlterProcedureStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstalterprocedure;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 when there is no root. Otherwise the base parse runs first, then the fields
        // are copied.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // The root must be a TAlterProcedureSqlNode, or the cast throws ClassCastException. Only
        // the alter kind and procedure name are read from it.
        TAlterProcedureSqlNode node = (TAlterProcedureSqlNode)rootNode;
        alterType = node.getAlterType();
        procedureName = node.getProcedureName();

        return 0;
    }

    /**
     * Visits this statement alone.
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
