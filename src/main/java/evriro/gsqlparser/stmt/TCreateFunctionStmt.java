package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * CREATE [OR REPLACE] FUNCTION. Parsed like a procedure (parameters as variables of the function's
 * scope, declarations, body, the body string of PostgreSQL-style functions parsed again) from its
 * TCreateFunctionSqlNode; the return type is getReturnDataType().
 */
public class TCreateFunctionStmt extends TCreateProcedureStmt {

    public TCreateFunctionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatefunction;
    }

    public TObjectName getFunctionName() {
        return getProcedureName();
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getFunctionName().acceptChildren(v);
        if (getParameterDeclarations() != null) getParameterDeclarations().acceptChildren(v);
        if (getBlockBody() != null) getBlockBody().acceptChildren(v);
        else if (getBodyStatements().size() > 0) getBodyStatements().acceptChildren(v);
        v.postVisit(this);
    }
}
