package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.nodes.mssql.TProcedureOption;

/**
 * CREATE [OR REPLACE] PROCEDURE name [(parameters)] [RETURNS type] [LANGUAGE l] [options]
 * AS|IS body. The body is one of: a statement list, a single statement, a block, a DB2 compound
 * statement, a string constant ($$...$$ or '...') or the tokens of the body. TCreateProcedureStmt
 * parses the parts that the vendor uses.
 */
public class TCreateProcedureSqlNode extends TNodeWithLabel {
    private TObjectName procedureName;
    private TParameterDeclarationList parameters;
    private TStatementListSqlNode declareStmts;
    private TStatementListSqlNode stmts;
    private TStatementSqlNode stmt;
    private TBlockSqlNode blcok;
    private TCompoundSqlNode compoundSqls;
    private TConstant functionBody;
    private TSourceTokenList functionBodyTokenList;
    private TConstant procedureLanguage, objfile, linkSymbol;
    private TTypeName returnDataType;
    private TExceptionClause exceptionClause;
    private TPTNodeList<TProcedureOption> procedureOptions;
    private boolean forReplication;

    /** arg1: the procedure name (TObjectName) */
    public void init(Object arg1) {
        procedureName = (TObjectName) arg1;
        procedureName.setDbObjectType(EDbObjectType.procedure);
    }

    /** arg1: name; arg2: parameters (TParameterDeclarationList or null) */
    public void init(Object arg1, Object arg2) {
        init(arg1);
        parameters = (TParameterDeclarationList) arg2;
    }

    /** arg1: name; arg2: parameters or null; arg3: the body, any kind that setBody takes */
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        setBody(arg3);
    }

    /** arg1: name; arg2: parameters or null; arg3: declarations (TStatementListSqlNode or null); arg4: the body (see setBody) */
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg4);
        declareStmts = (TStatementListSqlNode) arg3;
    }

    /** arg1: name; arg2: parameters; arg3: declarations; arg4: the body (see setBody); arg5: exception clause (TExceptionClause or null) */
    public void init(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        init(arg1, arg2, arg3, arg4);
        exceptionClause = (TExceptionClause) arg5;
    }

    /**
     * body: TStatementListSqlNode (statements), TStatementSqlNode (one statement), TBlockSqlNode
     * (block), TCompoundSqlNode (DB2 compound), TConstant (body string) or TSourceTokenList (body
     * tokens, the first and last being the delimiters); null sets nothing.
     */
    public void setBody(Object body) {
        if (body instanceof TStatementListSqlNode) stmts = (TStatementListSqlNode) body;
        else if (body instanceof TStatementSqlNode) stmt = (TStatementSqlNode) body;
        else if (body instanceof TBlockSqlNode) blcok = (TBlockSqlNode) body;
        else if (body instanceof TCompoundSqlNode) compoundSqls = (TCompoundSqlNode) body;
        else if (body instanceof TConstant) functionBody = (TConstant) body;
        else if (body instanceof TSourceTokenList) functionBodyTokenList = (TSourceTokenList) body;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    public TParameterDeclarationList getParameters() {
        return parameters;
    }

    public TStatementListSqlNode getDeclareStmts() {
        return declareStmts;
    }

    public void setDeclareStmts(TStatementListSqlNode declareStmts) {
        this.declareStmts = declareStmts;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public TStatementSqlNode getStmt() {
        return stmt;
    }

    public TBlockSqlNode getBlcok() {
        return blcok;
    }

    public TCompoundSqlNode getCompoundSqls() {
        return compoundSqls;
    }

    public TConstant getFunctionBody() {
        return functionBody;
    }

    public TSourceTokenList getFunctionBodyTokenList() {
        return functionBodyTokenList;
    }

    public TConstant getProcedureLanguage() {
        return procedureLanguage;
    }

    public void setProcedureLanguage(TConstant procedureLanguage) {
        this.procedureLanguage = procedureLanguage;
    }

    /** the object file of an external routine (AS 'obj_file', 'link_symbol') */
    public TConstant getObjfile() {
        return objfile;
    }

    public void setObjfile(TConstant objfile) {
        this.objfile = objfile;
    }

    public TConstant getLinkSymbol() {
        return linkSymbol;
    }

    public void setLinkSymbol(TConstant linkSymbol) {
        this.linkSymbol = linkSymbol;
    }

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    public void setReturnDataType(TTypeName returnDataType) {
        this.returnDataType = returnDataType;
    }

    public TExceptionClause getExceptionClause() {
        return exceptionClause;
    }

    public void setExceptionClause(TExceptionClause exceptionClause) {
        this.exceptionClause = exceptionClause;
    }

    /** SQL Server: WITH ENCRYPTION, RECOMPILE, EXECUTE AS ... */
    public TPTNodeList<TProcedureOption> getProcedureOptions() {
        return procedureOptions;
    }

    public void setProcedureOptions(TPTNodeList<TProcedureOption> procedureOptions) {
        this.procedureOptions = procedureOptions;
    }

    /** SQL Server: FOR REPLICATION */
    public boolean isForReplication() {
        return forReplication;
    }

    public void setForReplication(boolean forReplication) {
        this.forReplication = forReplication;
    }

    /** walks the body statements (a Teradata procedure's statement visits its tree through this node) */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (stmts != null) stmts.acceptChildren(v);
        v.postVisit(this);
    }
}
