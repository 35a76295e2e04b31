/*
 * Models an EXECUTE statement whose parse depends on the vendor. doParseStatement reads the
 * TExecuteSqlNode root. PostgreSQL evaluates the statement string into sqlText, Snowflake
 * re-parses a $$-quoted block into stmt, and Redshift takes sqlText from a variable's recorded
 * string; all vendors except PostgreSQL and Snowflake keep the name, parameters and prepared
 * value. getDynamicStatements later parses sqlText once, on a static parser shared by every
 * instance, and caches the result. The init overloads fill stmtString, intoVariable and
 * usingVariables directly, each overload calling the one with one fewer argument.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExecType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.compiler.TSymbolTableManager;
import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TExecuteSqlStatement extends TCustomSqlStatement {

    public void setPreparedSqlText(String preparedSqlText) {
        this.preparedSqlText = preparedSqlText;
    }

    public String getPreparedSqlText() {
        return preparedSqlText;
    }

    private String preparedSqlText;
    /**
     * Stays unknown until doParseStatement copies the node's type; the Netezza branch may change
     * it to module.
     */
    private EExecType executeType = EExecType.unknown;

    public EExecType getExecuteType() {
        return executeType;
    }

    public TCustomSqlStatement getStmt() {
        return stmt;
    }

    /**
     * With no vendor given, the statement is treated as PostgreSQL.
     */
    public TExecuteSqlStatement() {
        this(EDbVendor.dbvpostgresql);
    }

    public TExecuteSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstExecute;
    }

    /**
     * One parser serves all instances and always uses the Redshift dialect whatever this
     * statement's vendor is; its sqltext and results are overwritten on each use, so
     * getDynamicStatements locks it for the whole parse-and-read.
     */
    static TGSqlParser sqlparser = null;

    static {
        sqlparser = new TGSqlParser(EDbVendor.dbvredshift);
    }

    /**
     * Returns -1 only when there is no root node; otherwise 0, even when a Snowflake block fails
     * to parse, since those errors are recorded through parseerrormessagehandle instead.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        TExecuteSqlNode sqlNode = (TExecuteSqlNode) rootNode;
        executeType = sqlNode.getExecuteType();

        switch (dbvendor) {
            case dbvpostgresql:
                stmtString = sqlNode.getStmtString();
                intoVariable = sqlNode.getIntoVariable();
                usingVariables = sqlNode.getUsingVariables();
                // sqlText starts as the text of the whole expression, its literals and the known
                // values of its variables folded in, which getDynamicStatements later parses.
                stmtString.evaluate(getFrameStack(), this);
                sqlText = stmtString.getPlainText();

                // For a format(...) call, sqlText is replaced by the contents of the first
                // argument as returned by getStringInsideLiteral, with each %s turned into
                // PLACEHOLDER; a template such as select * from %s becomes select * from
                // PLACEHOLDER. The prefix test is case-sensitive on the expression's text.
                if (stmtString.getExpressionType() == EExpressionType.function_t) {
                    if (stmtString.toString().startsWith("format")) {
                        TFunctionCall functionCall = stmtString.getFunctionCall();
                        sqlText = TBaseType.getStringInsideLiteral(functionCall.getArgs().getExpression(0).toString());
                        sqlText = sqlText.replaceAll("%s", "PLACEHOLDER");
                    }
                }
                break;
            case dbvsnowflake:
                stmtString = sqlNode.getStmtString();
                //stmtString 类型为  $$block\n $$
                TSourceToken st = stmtString.getStartToken();
                // Only a string token starting with $$ is re-parsed; any other form leaves stmt
                // null.
                if (st.toString().startsWith("$$")) {
                    TGSqlParser parser = new TGSqlParser(EDbVendor.dbvsnowflake);
                    parser.sqltext = TBaseType.stringBlock((int) (st.lineNo - 1), (int) st.columnNo + st.getQuoteSymbolLength() - 1) + TBaseType.getStringInsideLiteral(st.toString());
                    int ret = parser.parse();
                    if (ret == 0) {
                        // Just the first statement of the block is kept in stmt (none for an empty block).
                        stmt = parser.sqlstatements.size() > 0 ? parser.sqlstatements.get(0) : null;
                    } else {
                        int j;
                        // Each syntax error of the inner parse is added to this statement's own
                        // error list.
                        for (j = 0; j < parser.getErrorCount(); j++) {
                            parseerrormessagehandle((TSyntaxError) parser.getSyntaxErrors().get(j));
                        }
                    }
                }
                break;
            case dbvnetezza:
                moduleName = sqlNode.getModuleName();
                // Both names come from the same node value; only moduleName may be replaced below.
                statementName = sqlNode.getModuleName();
                parameters = sqlNode.getStringValues();
                preparedValue = sqlNode.getPreparedValue();
                if (preparedValue != null) {
                    preparedValue.doParse(this, ESqlClause.unknown);
                }
                switch (executeType) {
                    case expr:
                        // When the prepared value is a function call, its name becomes the module
                        // and its arguments the parameters, and the type is changed to module.
                        if (sqlNode.getPreparedValue().getExpressionType() == EExpressionType.function_t) {
                            TFunctionCall functionCall = sqlNode.getPreparedValue().getFunctionCall();
                            // 方法名
                            moduleName = functionCall.getFunctionName();
                            // 参数
                            parameters = functionCall.getArgs();
                            executeType = EExecType.module;
                        }
                        break;
                    default:
                }
                break;
            case dbvredshift:
                moduleName = sqlNode.getModuleName();
                statementName = sqlNode.getModuleName();
                parameters = sqlNode.getStringValues();
                preparedValue = sqlNode.getPreparedValue();
                if (preparedValue != null) {
                    preparedValue.doParse(this, ESqlClause.unknown);

                    // A bare variable name is looked up in the frame stack; if found, its recorded
                    // string becomes sqlText for getDynamicStatements, otherwise sqlText stays
                    // null and that method returns null.
                    if (preparedValue.getExpressionType() == EExpressionType.simple_object_name_t) {
                        TObjectName var = preparedValue.getObjectOperand();
                        TVariable symbolVariable = TSymbolTableManager.searchSymbolVariable(getFrameStack(), var.toString());
                        if (symbolVariable != null) {
                            sqlText = symbolVariable.getVariableStr();
                        }
                    }
                }
                break;
            default:
                moduleName = sqlNode.getModuleName();
                statementName = sqlNode.getModuleName();
                parameters = sqlNode.getStringValues();
                preparedValue = sqlNode.getPreparedValue();
                if (preparedValue != null) {
                    preparedValue.doParse(this, ESqlClause.unknown);
                }
                break;
        }
        return 0;
    }

    /**
     * Cache for getDynamicStatements; it stays null after a failed parse, so the next call tries
     * again.
     */
    private TStatementList dynamicStatements = null;

    /**
     * Synchronized on the instance so concurrent callers neither both fill nor read a half-built
     * cache. Once the cache is filled, later changes to sqlText have no effect.
     */
    public synchronized TStatementList getDynamicStatements() {
        if (dynamicStatements != null) return dynamicStatements;
        if (sqlText == null) return null;

        String query = sqlText;
        if (preparedValue != null && preparedValue.getPlainTextLineNo() != -1) {
            long lineNo = preparedValue.getPlainTextLineNo();
            long columnNo = preparedValue.getPlainTextColumnNo();
            // 使用空格填充前padding
            query = TBaseType.stringBlock((int) (lineNo - 1), (int) columnNo) + sqlText;
        }

        synchronized (sqlparser) {
            sqlparser.sqltext = query;

            int ret = sqlparser.parse();

            // On any syntax error, each error is copied to this statement and null is returned,
            // leaving the cache empty.
            if (ret != 0) {
                for (int j = 0; j < sqlparser.getErrorCount(); j++) {
                    parseerrormessagehandle((TSyntaxError) sqlparser.getSyntaxErrors().get(j));
                }
                return null;
            }

            dynamicStatements = new TStatementList();

            for (int i = 0; i < sqlparser.sqlstatements.size(); i++) {
                // A top-level EXECUTE becomes the parent of the dynamic statements; inside an
                // enclosing statement, they get that enclosing statement as parent instead, as
                // siblings of this one.
                if (getParentStmt() == null) {
                    sqlparser.sqlstatements.get(i).setParentStmt(this);
                } else {
                    sqlparser.sqlstatements.get(i).setParentStmt(getParentStmt());
                }
                dynamicStatements.add(sqlparser.sqlstatements.get(i));
            }
        }

        return dynamicStatements;
    }

    public TObjectName getLinkServerName() {
        return linkServerName;
    }

    private TExpressionList stringValues = null;

    public TExpressionList getStringValues() {
        return stringValues;
    }

    private TObjectName moduleName;
    private TExpression stmtString;
    private TObjectName intoVariable;
    private TExpressionList usingVariables;

    public TObjectName getModuleName() {
        return moduleName;
    }

    public void setSqlText(String sqlText) {
        this.sqlText = sqlText;
    }

    /**
     * Set by doParseStatement, init or setSqlText; null means getDynamicStatements has nothing to
     * parse.
     */
    private String sqlText = null;
    private TCustomSqlStatement stmt;
    private TObjectName linkServerName;

    public String getSqlText() {
        return sqlText;
    }

    /**
     * arg1 must be a TExpression. A plain name is taken as the procedure to call. For format(...),
     * the first argument's text is kept as toString gives it, without the getStringInsideLiteral
     * step that doParseStatement applies.
     */
    @Override
    public void init(Object arg1) {
        this.stmtString = (TExpression) arg1;
        sqlText = stmtString.toString();

        switch (stmtString.getExpressionType()) {
            case simple_object_name_t:
                moduleName = stmtString.getObjectOperand();
                moduleName.setDbObjectType(EDbObjectType.procedure);
                break;
            case function_t:
                if (stmtString.toString().startsWith("format")) {
                    TFunctionCall functionCall = stmtString.getFunctionCall();
                    sqlText = functionCall.getArgs().getExpression(0).toString();
                    sqlText = sqlText.replaceAll("%s", "PLACEHOLDER");
                }
                break;
            default:
        }
    }

    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        this.intoVariable = (TObjectName) arg2;
    }

    public TObjectName getIntoVariable() {
        return intoVariable;
    }

    public TExpression getStmtString() {
        return stmtString;
    }

    public TExpressionList getUsingVariables() {
        return usingVariables;
    }

    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        // arg3 must be a TExpressionList; arg1 and arg2 are handled by the two-argument overload.
        usingVariables = (TExpressionList) arg3;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visitors see this node alone; the statement string, variables and dynamic statements are not
     * visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setStmtString(TExpression stmtString) {
        this.stmtString = stmtString;
    }

    public void setIntoVariable(TObjectName intoVariable) {
        this.intoVariable = intoVariable;
    }

    public void setUsingVariables(TExpressionList usingVariables) {
        this.usingVariables = usingVariables;
    }

    /**
     * Copied from the node's module name in every branch except PostgreSQL and Snowflake; unlike
     * moduleName, the Netezza branch never replaces it.
     */
    private TObjectName statementName;

    private TExpressionList parameters;

    private TExpression preparedValue;


    public TObjectName getStatementName() {
        return statementName;
    }

    public TExpressionList getParameters() {
        return parameters;
    }

    public void setStatementName(TObjectName statementName) {
        this.statementName = statementName;
    }

    public void setParameters(TExpressionList parameters) {
        this.parameters = parameters;
    }

    public TExpression getPreparedValue() {
        return preparedValue;
    }
}
