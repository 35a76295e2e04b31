/*
 * Holds the parsed form of an ALTER FUNCTION statement. doParseStatement copies the alter kind,
 * function name, argument types, owner and new name from the TAlterFunctionSqlNode root, and the
 * getters return those copies.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterFunctionSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterFunctionStmt extends TCustomSqlStatement {

    private TObjectName ownerName;

    /**
     * Which ALTER form was parsed; it stays null until doParseStatement succeeds.
     */
    private AlterType alterType;
    private TObjectName functionName;
    private TParameterDeclarationList argTypeList;

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public enum AlterType{
        unknown,ownerTo,
        setSchema,executeProtected,executeNotProtected,
        compile,compileOnly,
        renameTo,encryption,addDrop
    }

    public AlterType getAlterType() {
        return alterType;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TParameterDeclarationList getArgTypeList() {
        return argTypeList;
    }

    public TAlterFunctionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstalterfunction;
    }

    public TObjectName getNewFunctionName() {
        return newFunctionName;
    }

    private TObjectName newFunctionName;

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without touching any field when there is no root. Otherwise the base parse
        // runs first, then each field is copied as the node holds it.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // The root must be a TAlterFunctionSqlNode; any other node type throws ClassCastException
        // here.
        TAlterFunctionSqlNode node = (TAlterFunctionSqlNode)rootNode;
        alterType = node.getAlterType();
        functionName = node.getFunctionName();
        argTypeList = node.getArgTypeList();
        ownerName = node.getOwnerName();

        newFunctionName = node.getNewFunctionName();



        return 0;
    }

    /**
     * Visits this statement alone; the copied names are not walked as children.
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
