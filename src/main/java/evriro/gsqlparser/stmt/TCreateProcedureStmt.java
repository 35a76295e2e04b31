/*
 * Turns a parsed CREATE PROCEDURE node into a statement object: doParseStatement copies the name,
 * language, body text, parameters and vendor options from the TCreateProcedureSqlNode, then parses
 * the nested statements in the way each vendor needs. A frame is pushed onto the shared frame
 * stack for the whole parse, and the named parameters are added to its scope as variables so that
 * nested statements can resolve them. Each item pushed onto the top statement's symbol table is
 * popped after the nested parsing, declarations first and then parameters. Bodies held as quoted
 * text (Snowflake, PostgreSQL, Redshift, Vertica and some Netezza forms) are rebuilt by
 * processProcedureDefinition and run through a separate parser in doParseFunctionBody. That parser
 * shares the same frame stack, and its result goes into blockBody or the body statements.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.compiler.TSymbolTableManager;
import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.nodes.TCompoundSqlNode;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateProcedureSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.mssql.TProcedureOption;

public class TCreateProcedureStmt extends TRoutine{
   
    private TObjectName functionName = null;
    
    /**
     * objfile and linkSymbol are copied from the node in doParseStatement and are null until then.
     */
    private TConstant objfile;
    private TConstant linkSymbol;
    /**
     * Taken from the node's language clause; for Vertica with no clause it is set to a built
     * string constant plvsql.
     */
    private TConstant procedureLanguage;

    //for mssql
    private TPTNodeList<TProcedureOption> procedureOptions;
    /**
     * Copied from the node in doParseStatement; the setter's value is overwritten there.
     */
    private boolean isForReplication;

    public TConstant getProcedureLanguage() {
        return procedureLanguage;
    }

    public TConstant getLinkSymbol() {
        return linkSymbol;
    }

    public TConstant getObjfile() {
        return objfile;
    }

    //for mssql
    public void setProcedureOptions(TPTNodeList<TProcedureOption> procedureOptions) {
        this.procedureOptions = procedureOptions;
    }

    public TPTNodeList<TProcedureOption> getProcedureOptions() {
        return procedureOptions;
    }

    public void setForReplication(boolean isForReplication) {
        this.isForReplication = isForReplication;
    }

    public boolean isForReplication() {
        return isForReplication;
    }

    /**
     * Every instance reports the create-procedure statement type, including subclasses such as
     * TCreateFunctionStmt unless they reset it.
     */
    public TCreateProcedureStmt(EDbVendor dbvendor) {
		super(dbvendor);

		sqlstatementtype = ESqlStatementType.sstcreateprocedure;
	}

    /**
     * Returns the same object as getProcedureName.
     */
    @Override
    public TObjectName getStoredProcedureName(){
        return procedureName;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    /**
     * Filled from the node in doParseStatement, replacing any value given earlier through
     * setProcedureName.
     */
    private TObjectName procedureName = null;
    
	@Override
	public int doParseStatement(TCustomSqlStatement psql) {
		// Without a root node nothing is copied or parsed, and -1 is returned.
		if (rootNode == null) return -1;
        // The root node must be a TCreateProcedureSqlNode, or the cast throws ClassCastException.
        TCreateProcedureSqlNode createProcedureNode = (TCreateProcedureSqlNode) rootNode;
		super.doParseStatement(psql);

        // This frame stays on the stack until doParseStatement returns. Variables added to
        // stmtScope are therefore visible to every nested doParse call and to the body parser,
        // which receives the same frame stack.
        TFrame currentFrame = new TFrame(stmtScope);
        currentFrame.pushMeToStack(getFrameStack());
 
        this.procedureName = createProcedureNode.getProcedureName();
        // a function is recorded as a function, by TMetadataCollector
        if(this.getSqlEnv() != null && !(this instanceof TCreateFunctionStmt)){
            this.getSqlEnv().addProcedure(this.getProcedureName().toString(),
                    true);
        }
        //维护routineName
        this.setRoutineName(this.procedureName);

        // parse language
        this.procedureLanguage = createProcedureNode.getProcedureLanguage();
        if (this.procedureLanguage != null){
        	// A routine language already set is kept; only the constant form is always replaced by
        	// the node's value.
        	if (this.getRoutineLanguage() == null) { // pg function
        		this.setRoutineLanguage(this.procedureLanguage.toString()); // dup with routineLanguageInConstant
        	}
        	this.setRoutineLanguageInConstant(this.procedureLanguage);        	
        }else if (dbvendor == EDbVendor.dbvvertica){
            TConstant c = new TConstant(); // default language for vertica
            c.init(ELiteralType.etString,new TSourceToken("plvsql"));
            this.procedureLanguage = c;
        	this.setRoutineLanguageInConstant(this.procedureLanguage);
        	this.setRoutineLanguage("plvsql");
        }

        setLabelName(createProcedureNode.getLabelName());

        objfile = createProcedureNode.getObjfile();
        linkSymbol = createProcedureNode.getLinkSymbol();
        setReturnDataType(createProcedureNode.getReturnDataType());

        // The body is kept both as a constant and as its text; the text is what
        // processProcedureDefinition later reads through the node.
        if (createProcedureNode.getFunctionBody() != null){
            setRoutineBodyInConstant(createProcedureNode.getFunctionBody());
            setRoutineBody(createProcedureNode.getFunctionBody().toString());
        }
        setParameterDeclarations(createProcedureNode.getParameters());
        procedureOptions =  createProcedureNode.getProcedureOptions();
        isForReplication =  createProcedureNode.isForReplication();
        setReturnDataType(createProcedureNode.getReturnDataType());

        // push parameters onto the symbol table and register them as variables in this scope
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++){
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, getParameterDeclarations().getParameterDeclarationItem(i)));
                TParameterDeclaration parameterDeclaration = getParameterDeclarations().getParameterDeclarationItem(i);
                if (parameterDeclaration.getParameterName() != null) {
                    TVariable variable = new TVariable(parameterDeclaration.getParameterName(), parameterDeclaration, procedureName);

                    // Looks for a positional variable named after the procedure, for example p.$0
                    // for the first parameter of procedure p; if one exists, its variable string
                    // is carried over to the named variable.
                    TVariable variableOfThisParam = TSymbolTableManager.searchSymbolVariable(this.getFrameStack(), procedureName + ".$"+i);
                    if (variableOfThisParam != null) {
                        variable.setVariableStr(variableOfThisParam.getVariableStr());
                    }

                    // Only parameters with a name become scope variables.
                    stmtScope.addSymbol(variable);
                }
            }
        }


        switch (dbvendor){
            case dbvdb2:
                // DB2 compound body: the declarations are parsed and pushed first, so the body
                // statements parsed next can resolve the declared names.
                TCompoundSqlNode compoundSqlNode = createProcedureNode.getCompoundSqls();
                if (compoundSqlNode != null){
                    if (compoundSqlNode.getDeclareStmts() != null) {
                        compoundSqlNode.getDeclareStmts().doParse(this, ESqlClause.unknown);
                        for (int i = 0; i < compoundSqlNode.getDeclareStmts().size(); i++) {
                            getTopStatement().getSymbolTable().push(new TSymbolTableItem(10, this, compoundSqlNode.getDeclareStmts().getStatementSqlNode(i).getStmt()));
                            getDeclareStatements().add(compoundSqlNode.getDeclareStmts().getStatementSqlNode(i).getStmt());
                        }
                    }

                    if (compoundSqlNode.getStmts() != null){
                        compoundSqlNode.getStmts().doParse(this, ESqlClause.unknown);
                        for (int i = 0; i < compoundSqlNode.getStmts().size() ; i++) {
                            getBodyStatements().add(compoundSqlNode.getStmts().getStatementSqlNode(i).getStmt());
                        }
                    }

                    // One pop per declaration removes the declaration items before the parameter
                    // items are popped, keeping the stack order.
                    if (compoundSqlNode.getDeclareStmts() != null) {
                        for (int i = 0; i < compoundSqlNode.getDeclareStmts().size(); i++) {
                            getTopStatement().getSymbolTable().pop();
                        }
                    }
                }
                break;
            case dbvsnowflake:
                // The Snowflake block is parsed here as a node; the quoted body is also reparsed
                // in the second switch.
                if (createProcedureNode.getBlcok() != null){
                    createProcedureNode.getBlcok().doParse(this, ESqlClause.unknown);
                    blockBody = createProcedureNode.getBlcok();
                }
                break;
            case dbvnetezza:
                if (createProcedureNode.getStmts() != null){
                    createProcedureNode.getStmts().doParse(this, ESqlClause.unknown);
                    // Only the first parsed statement is used, and it must be a TCommonBlock; its
                    // label replaces the label set from the node.
                    TCommonBlock commonBlock = (TCommonBlock)createProcedureNode.getStmts().getStatementSqlNode(0).getStmt();
                    setLabelName(commonBlock.getLabelName());
                    blockBody = commonBlock.getBlockBody();
                    blockBody.setParent(this);
                }else{
                    // Netezza procedures without parsed statements fall back to reparsing the body
                    // text, but only when both a body and a language are present.
                    if (createProcedureNode.getFunctionBody() != null && getProcedureLanguage() != null && getProcedureLanguage().toString() != null) {
                       processProcedureDefinition(EDbVendor.dbvnetezza, psql, createProcedureNode);
                    }
                }
                break;
            default:
                // Other vendors: declarations are pushed first. Then only one body form is taken,
                // in this order of precedence: a single statement, a block, or a statement list.
                // After that the exception clause is parsed, and the declarations are popped last.
                if (createProcedureNode.getDeclareStmts() != null) {
                    createProcedureNode.getDeclareStmts().doParse(this, ESqlClause.unknown);
                    for (int i = 0; i < createProcedureNode.getDeclareStmts().size(); i++) {
                        getTopStatement().getSymbolTable().push(new TSymbolTableItem(10, this, createProcedureNode.getDeclareStmts().getStatementSqlNode(i).getStmt()));
                        getDeclareStatements().add(createProcedureNode.getDeclareStmts().getStatementSqlNode(i).getStmt());
                    }
                }

                if (createProcedureNode.getStmt() != null) {
                    createProcedureNode.getStmt().doParse(this, ESqlClause.unknown);
                    getBodyStatements().add(createProcedureNode.getStmt().getStmt());
                }else if (createProcedureNode.getBlcok() != null){
                    createProcedureNode.getBlcok().doParse(this, ESqlClause.unknown);
                    blockBody = createProcedureNode.getBlcok();
                }else if (createProcedureNode.getStmts() != null){
                    createProcedureNode.getStmts().doParse(this, ESqlClause.unknown);
                    for (int i = 0; i < createProcedureNode.getStmts().size(); i++) {
                        getBodyStatements().add(createProcedureNode.getStmts().getStatementSqlNode(i).getStmt());
                    }
                }

                if (createProcedureNode.getExceptionClause() != null){
                    createProcedureNode.getExceptionClause().doParse(this, ESqlClause.unknown);
                    this.setExceptionClause(createProcedureNode.getExceptionClause());
                }

                if (createProcedureNode.getDeclareStmts() != null) {
                    for (int i = 0; i < createProcedureNode.getDeclareStmts().size(); i++) {
                        getTopStatement().getSymbolTable().pop();
                    }
                }
        }


        // Parameters are popped only after every nested parse, so declarations and body statements
        // can refer to them.
        if (getParameterDeclarations() != null) {
            for (int i = 0; i < getParameterDeclarations().size(); i++) {
                getTopStatement().getSymbolTable().pop();
            }
        }

        // Text bodies are parsed with the PostgreSQL grammar for Redshift and Vertica. Snowflake
        // uses its own vendor and reaches processProcedureDefinition even without a body, so a
        // token-list body can still be used.
        switch (dbvendor){
            case dbvsnowflake:
                processProcedureDefinition(dbvendor, psql, createProcedureNode);
                break;
            case dbvpostgresql:
            case dbvredshift:
                if (createProcedureNode.getFunctionBody() != null){
                    processProcedureDefinition(EDbVendor.dbvpostgresql, psql, createProcedureNode);
                }
                break;
            case dbvvertica:
                processProcedureDefinition(EDbVendor.dbvpostgresql, psql, createProcedureNode);
                break;
            default:
        }

        this.setEndlabelName(createProcedureNode.getEndlabelName());
        // Popping the frame here restores the stack pushed at the start; 0 reports success.
        currentFrame.popMeFromStack(getFrameStack());
		return 0;

	}

    //for netezza/snowflake/pg/vertica
    private void doParseFunctionBody(EDbVendor dbVendor,String inputSQL, boolean isSQLBlock) {
        // A separate parser is created for the body text; setSinglePLBlock tells it whether to
        // read the text as one procedural block or as plain statements.
        TGSqlParser newParser = new TGSqlParser(dbVendor);
        newParser.sqltext = inputSQL;
        newParser.setSinglePLBlock(isSQLBlock);
        // Sharing the frame stack lets the body parser resolve the procedure's parameters from the
        // frame that is still pushed.
        newParser.setFrameStack(this.getFrameStack());
        int iRet = newParser.parse();
        // Only the first parsed statement is kept. For a block, its label and block body are
        // adopted, and the block body's parent is set to this statement.
        if (iRet == 0 && newParser.getSqlstatements().size() > 0) {
            if (isSQLBlock) {
                TCommonBlock commonBlock = (TCommonBlock) newParser.getSqlstatements().get(0);
                setLabelName(commonBlock.getLabelName());
                blockBody = commonBlock.getBlockBody();
                blockBody.setParent(this);
            } else {
                getBodyStatements().add(newParser.getSqlstatements().get(0));
            }
        } else {
            // On failure, each syntax error from the body parser is passed to this statement's own
            // error handler.
            for (int j = 0; j < newParser.getErrorCount(); j++) {
                this.parseerrormessagehandle((TSyntaxError) newParser.getSyntaxErrors().get(j));
            }
        }
    }

    private void processProcedureDefinition(EDbVendor pDbVendor,TCustomSqlStatement psql,
                                            TCreateProcedureSqlNode createProcedureNode){
        boolean isSQLBlock = true;
        String inputSQL = "";
        // Rebuilds the body text from the quoted body token when a body and a language exist;
        // otherwise it falls back to the node's body token list.
        if (createProcedureNode.getFunctionBody() != null && getProcedureLanguage() != null && getProcedureLanguage().toString() != null) {
            // the column before the body's text: after the opening quote ($$, $tag$ or ')
            int col = (int) createProcedureNode.getFunctionBody().getStartToken().columnNo
                    + createProcedureNode.getFunctionBody().getStartToken().getQuoteSymbolLength() - 1;
            // For LANGUAGE SQL the body is read as plain statements unless it opens like a
            // procedural block.
            if (getProcedureLanguage().toString().equalsIgnoreCase("sql")) {
                isSQLBlock = false;

                String bodyStr = createProcedureNode.getFunctionBody().getStartToken()
                        .getQuotedString();
                // In a single-quoted body, doubled quotes are turned back into single quotes
                // before parsing.
                if (createProcedureNode.getFunctionBody().getStartToken().toString().startsWith("'")){
                    bodyStr = bodyStr.replaceAll("''","'");
                }
                // Only the first nine characters of the trimmed body are lowercased and tested.
                // For example, the body "  BEGIN x := 1;" gives the prefix "begin x :" and is
                // treated as a block.
                int testLen = 9;
                String prefixStr = bodyStr.trim();
                if (prefixStr.length() < testLen){
                    testLen = prefixStr.length();
                }
                prefixStr = prefixStr.substring(0, testLen).toLowerCase();
                if (prefixStr.startsWith("declare")){
                    isSQLBlock = true;
                }else if (prefixStr.startsWith("begin")){
                    isSQLBlock = true;
                }else if (prefixStr.startsWith("<<")) {
                    isSQLBlock = true;
                }
                if (isSQLBlock){
                    // the body parser reads it as one block (setSinglePLBlock), at its place in the script
                    inputSQL = TBaseType.stringBlock((int) createProcedureNode.getFunctionBody().getStartToken().lineNo - 1, col) + bodyStr;
                }else{
                    inputSQL = TBaseType.stringBlock((int) createProcedureNode.getFunctionBody().getStartToken().lineNo - 1, col) + bodyStr;
                }
            } else if (getProcedureLanguage().toString()
                    .equalsIgnoreCase("plpgsql") || getProcedureLanguage().toString().equalsIgnoreCase("plvsql") || getProcedureLanguage().toString().equalsIgnoreCase("nzplsql")) {
                String bodyStr = createProcedureNode.getFunctionBody().getStartToken()
                        .getQuotedString();
                if (createProcedureNode.getFunctionBody().getStartToken().toString().startsWith("'")){
                    bodyStr = bodyStr.replaceAll("''","'");
                }

                int testLen = 9;
                String prefixStr = bodyStr.trim();
                if (prefixStr.length() < testLen){
                    testLen = prefixStr.length();
                }
                prefixStr = prefixStr.substring(0, testLen).toLowerCase();
                if (prefixStr.startsWith("declare") || prefixStr.startsWith("begin") || prefixStr.startsWith("<<")){
                    inputSQL = TBaseType.stringBlock((int) createProcedureNode.getFunctionBody().getStartToken().lineNo - 1, col) + bodyStr;
                    isSQLBlock = true;
                }else{
                    inputSQL = TBaseType.stringBlock((int) createProcedureNode.getFunctionBody().getStartToken().lineNo - 1, col) + bodyStr;
                    isSQLBlock = false;
                }

            }
        } else if (createProcedureNode.getFunctionBodyTokenList() != null) {
            // The first and last tokens of the list are skipped, and the text of the tokens
            // between them is concatenated.
            for (int i = 1;i < createProcedureNode.getFunctionBodyTokenList().size() - 1;i++){
                inputSQL += createProcedureNode.getFunctionBodyTokenList().get(i).toString();
            }
            // prefix the delimiter and pad so that token positions stay the same
            inputSQL = "plpgsql_function_delimiter " + TBaseType.stringBlock((int)createProcedureNode.getFunctionBodyTokenList().get(0).lineNo - 1,
                    (int)createProcedureNode.getFunctionBodyTokenList().get(0).columnNo) +
                    inputSQL;
            // A token-list body is always parsed as one block.
            isSQLBlock = true;
        }
        // An empty text, for example from an unhandled language or a missing body, means nothing
        // is parsed.
        if (inputSQL.length() > 0){
            doParseFunctionBody(pDbVendor, inputSQL, isSQLBlock);
        }
    }

	@Override
	public void accept(TParseTreeVisitor v){
        // accept visits only this node; acceptChildren is the method that walks the parts.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // Visits, in order, the procedure name, the parameters, the declarations and the body
        // statements, between the pre-visit and the post-visit of this node.
        v.preVisit(this);
        this.getProcedureName().acceptChildren(v);
        if (this.getParameterDeclarations() != null){
            this.getParameterDeclarations().acceptChildren(v);
        }
        if (this.getDeclareStatements().size() >0){
            this.getDeclareStatements().acceptChildren(v);
        }
        if (this.getBodyStatements().size() >0){
            this.getBodyStatements().acceptChildren(v);
        }
        v.postVisit(this);
    }

    /**
     * A value set here is replaced when doParseStatement runs.
     */
    public void setProcedureName(TObjectName procedureName) {
        this.procedureName = procedureName;
    }
}
