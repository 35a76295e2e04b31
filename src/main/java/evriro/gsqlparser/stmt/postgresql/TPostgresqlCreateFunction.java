/*
 * Turns a PostgreSQL CREATE FUNCTION parse node into a statement holding the name, language,
 * return form, parameters, declarations, body statements and exception clause. doParseStatement
 * works inside a stack frame for the statement scope. It registers parameters and declarations on
 * the top statement's symbol table while the body is parsed and pops them afterwards. For sql and
 * plpgsql functions, the quoted body string is parsed again by a separate PostgreSQL parser, and
 * the resulting statements are merged into this one. acceptChildren walks parameters,
 * declarations, body and exception clause in that order.
 */
package evriro.gsqlparser.stmt.postgresql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.TSymbolVariable;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TPostgresqlCreateFunction extends TCommonStoredProcedureSqlStatement {
    private TObjectName outerLabelName = null;
    private TObjectName functionName = null;
    private TTypeName returnDataType = null;
    private TConstant objfile;
    private TConstant linkSymbol;
    private TConstant procedureLanguage;

    public TConstant getProcedureLanguage() {
        return procedureLanguage;
    }

    public TObjectName getOuterLabelName() {
        return outerLabelName;
    }

    public TConstant getLinkSymbol() {
        return linkSymbol;
    }

    public TConstant getObjfile() {
        return objfile;
    }

    /**
     * 1 when the function returns a single data type, 2 when it returns a table. It stays at 1 if
     * the node has neither.
     */
    private int returnMode = 1;
    private TTableElementList returnTableDefinitions = null;

    public int getReturnMode() {
        return returnMode;
    }

    public TTableElementList getReturnTableDefinitions() {
        return returnTableDefinitions;
    }

    public TPostgresqlCreateFunction(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstpostgresqlCreateFunction;
    }

    /**
     * Returns -1 when there is no root node or the inherited parse fails, otherwise 0. Syntax
     * errors in the re-parsed body are reported through parseerrormessagehandle, not through the
     * return value. The frame pushed here is popped at the end, and every push onto the top
     * statement's symbol table is matched by a pop before returning.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        TCreateFunctionSqlNode createFunctionNode = (TCreateFunctionSqlNode) rootNode;

        if (super.doParseStatement(psql) != 0) return -1;

        TStackFrame currentStackFrame = new TStackFrame(stmtScope);
        currentStackFrame.pushStack(getFrameStack());

        functionName = createFunctionNode.getFunctionName();
        // A function name with no database part is given the environment's default catalog as its
        // database token.
        if ((getSqlEnv().getDefaultCatalogName() != null) && (functionName.getDatabaseToken() == null)) {
            functionName.setDatabaseToken(new TSourceToken(getSqlEnv().getDefaultCatalogName()));
        }

        procedureLanguage = createFunctionNode.getProcedureLanguage();

        outerLabelName = createFunctionNode.getLabelName();

        objfile= createFunctionNode.getObjfile();
        linkSymbol = createFunctionNode.getLinkSymbol();

        if (createFunctionNode.getReturnDataType() != null){
            returnMode = 1;
            returnDataType = createFunctionNode.getReturnDataType();
        } else if (createFunctionNode.getReturnTable() != null){
            // The RETURNS TABLE column list arrives in list1 of a TDummy and is parsed with this
            // statement as its context.
            TDummy dmy = createFunctionNode.getReturnTable();
            returnMode = 2;
            returnTableDefinitions = (TTableElementList)dmy.list1;
            returnTableDefinitions.doParse(this, ESqlClause.unknown);
        }

        // Parameters stay on the symbol table until the loop near the end of the method, so
        // declarations, the body and the re-parsed body are all parsed with them present. A
        // parameter without a name is pushed but not added to stmtScope as a variable.
        setParameterDeclarations(createFunctionNode.getParameters());
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                TParameterDeclaration parameterDeclaration = getParameterDeclarations().getParameterDeclarationItem(i);
                // 9: symbol table item for a parameter declaration
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, parameterDeclaration));
                if (parameterDeclaration.getParameterName() != null)
                    stmtScope.addSymbol(new TSymbolVariable(parameterDeclaration.getParameterName(), parameterDeclaration, functionName));
            }
        }

        if (createFunctionNode.getDeclareStmts() != null) {
            createFunctionNode.getDeclareStmts().doParse(this, ESqlClause.unknown);

            for (int i = 0; i < createFunctionNode.getDeclareStmts().size(); i++) {
                // 10: symbol table item for a declare statement
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(10, this, createFunctionNode.getDeclareStmts().getStatementSqlNode(i).getStmt()));
                getDeclareStatements().add(createFunctionNode.getDeclareStmts().getStatementSqlNode(i).getStmt());
            }
        }

        if (createFunctionNode.getStmts()!= null) {
            createFunctionNode.getStmts().doParse(this, ESqlClause.unknown);

            for (int i = 0; i < createFunctionNode.getStmts().size(); i++) {
                getBodyStatements().add(createFunctionNode.getStmts().getStatementSqlNode(i).getStmt());
            }
        }

        if (createFunctionNode.getExceptionClause() != null) {
            createFunctionNode.getExceptionClause().doParse(this, ESqlClause.unknown);
            setExceptionClause(createFunctionNode.getExceptionClause());
        }

        // Pops one entry per declaration pushed above, after the body and exception clause have
        // been parsed.
        if (createFunctionNode.getDeclareStmts() != null) {
            for (int i = 0; i < createFunctionNode.getDeclareStmts().size(); i++) {
                getTopStatement().getSymbolTable().pop();
            }
        }

        // Re-parses the body only for language sql, plpgsql or the quoted form 'plpgsql', compared
        // case-insensitively. Functions in any other language leave their body unparsed.
        if ((createFunctionNode.getFunctionBody() != null) &&
                (getProcedureLanguage()!= null) &&
                (getProcedureLanguage().toString() != null) &&
                ((getProcedureLanguage().toString().equalsIgnoreCase("sql") ||
                    getProcedureLanguage().toString().equalsIgnoreCase("plpgsql") ||
                    (getProcedureLanguage().toString().equalsIgnoreCase("'plpgsql'"))))) {
            String bodyStr = createFunctionNode.getFunctionBody().getStartToken().getQuotedString();
            // Inside a single-quoted body each quote is doubled, so every '' is reduced to '
            // before parsing. Bodies in any other quote form are used as returned by
            // getQuotedString.
            if (createFunctionNode.getFunctionBody().getStartToken().toString().startsWith("'")) {
                bodyStr = bodyStr.replaceAll("''", "'");
            }
            // prefixStr is the first nine characters of the trimmed body in lower case, and
            // suffixStr is its last seven characters, or the whole trimmed body when it is
            // shorter.
            String prefixStr = bodyStr.trim().substring(0, bodyStr.trim().length() < 9 ? bodyStr.trim().length() : 9).toLowerCase();

            String suffixStr = (bodyStr.trim().length() <= 7 ? bodyStr.trim() : bodyStr.trim().substring(bodyStr.trim().length() - 7));
            boolean isSQLBlock = true;
            TGSqlParser newParser = new TGSqlParser(EDbVendor.dbvpostgresql);
            // Treated as a block when the body opens with declare, begin or a << label, or ends
            // with end or end;. Example: "BEGIN RETURN 1; END;" has prefix "begin ret" and is a
            // block, while "SELECT 1" matches no marker and is parsed as a plain statement.
            if ((prefixStr.startsWith("declare") || prefixStr.startsWith("begin")  || prefixStr.startsWith("<<")) ||
                    (suffixStr.toLowerCase().endsWith("end") || suffixStr.toLowerCase().endsWith("end;"))) {
                // The block text starts with a plpgsql_function_delimiter marker line, then
                // TBaseType.stringBlock output based on the body token's line and column plus its
                // quote length. The line argument is one less than in the plain branch, offsetting
                // the marker's own line.
                newParser.sqltext = "plpgsql_function_delimiter\n" +
                        TBaseType.stringBlock((int) createFunctionNode.getFunctionBody().getStartToken().lineNo - 2,
                                (int) createFunctionNode.getFunctionBody().getStartToken().columnNo + createFunctionNode.getFunctionBody().getStartToken().getQuoteSymbolLength() - 1)
                        + bodyStr;
            } else {
                newParser.sqltext = TBaseType.stringBlock((int) createFunctionNode.getFunctionBody().getStartToken().lineNo - 1,
                        (int) createFunctionNode.getFunctionBody().getStartToken().columnNo + createFunctionNode.getFunctionBody().getStartToken().getQuoteSymbolLength() - 1)
                        + bodyStr;
                isSQLBlock = false;
            }
            // The nested parser shares this statement's frame stack, which currently holds the
            // frame built on stmtScope with the parameters.
            newParser.setFrameStack(getFrameStack());
            int iRet = newParser.parse();
            if ((iRet == 0) && (newParser.getSqlstatements().size() > 0)) {
                if (isSQLBlock) {

                    // The first statement of a block parse is cast to TCommonBlock; its label,
                    // declarations, body statements and exception clause are then taken over by
                    // this function.
                    TCommonBlock commonBlock = (TCommonBlock) newParser.getSqlstatements().get(0);

                    setOuterLabelName(commonBlock.getLabelName());

                    for (int i = 0; i < commonBlock.getDeclareStatements().size(); i++) {
                        getTopStatement().getSymbolTable().push(new TSymbolTableItem(10, this, commonBlock.getDeclareStatements().get(i)));
                        getDeclareStatements().add(commonBlock.getDeclareStatements().get(i));
                    }

                    for (int i = 0; i < commonBlock.getBodyStatements().size(); i++) {
                        // Each body statement has its already-added flag cleared and is reparented
                        // to this function before joining the body list.
                        commonBlock.getBodyStatements().get(i).setAlreadyAddToParent(false);
                        commonBlock.getBodyStatements().get(i).setParentStmt(this);
                        getBodyStatements().add(commonBlock.getBodyStatements().get(i));
                    }

                    if (commonBlock.getExceptionClause() != null) {
                        setExceptionClause(commonBlock.getExceptionClause());
                    }

                    // Pops the entries pushed for the block's declarations, keeping pushes and
                    // pops on the shared symbol table balanced.
                    for (int i = 0; i < commonBlock.getDeclareStatements().size(); i++) {
                        getTopStatement().getSymbolTable().pop();
                    }
                } else {
                    // A non-block body contributes only its first parsed statement.
                    getBodyStatements().add(newParser.getSqlstatements().get(0));
                }
            } else {
                // Copies each syntax error from the nested parser into this statement's error
                // handling.
                for (int j = 0; j < newParser.getErrorCount(); j++) {
                    parseerrormessagehandle((TSyntaxError) newParser.getSyntaxErrors().get(j));
                }
            }

        }

        // Pops one entry per parameter pushed at the start, once all body parsing is done.
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                getTopStatement().getSymbolTable().pop();
            }
        }
        currentStackFrame.popStack(getFrameStack());
        return 0;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    @Override
    public TObjectName getStoredProcedureName(){

        return functionName;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        if (this.getParameterDeclarations() != null) this.getParameterDeclarations().acceptChildren(v);
        if (getDeclareStatements().size() > 0) this.getDeclareStatements().acceptChildren(v);
        if (getBodyStatements().size() > 0) this.getBodyStatements().acceptChildren(v);
        if (getExceptionClause() != null) getExceptionClause().acceptChildren(v);
        v.postVisit(this);
    }

    public void setOuterLabelName(TObjectName outerLabelName) {
        this.outerLabelName = outerLabelName;
    }

    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
    }

    public void setReturnDataType(TTypeName returnDataType) {
        this.returnDataType = returnDataType;
    }

    public void setObjfile(TConstant objfile) {
        this.objfile = objfile;
    }

    public void setLinkSymbol(TConstant linkSymbol) {
        this.linkSymbol = linkSymbol;
    }

    public void setReturnMode(int returnMode) {
        this.returnMode = returnMode;
    }

    public void setReturnTableDefinitions(TTableElementList returnTableDefinitions) {
        this.returnTableDefinitions = returnTableDefinitions;
    }

    public void setProcedureLanguage(TConstant procedureLanguage) {
        this.procedureLanguage = procedureLanguage;
    }
}
