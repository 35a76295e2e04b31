/*
 * Models EXECUTE IMMEDIATE. doParseStatement copies the bind arguments, INTO variables, RETURNING
 * names and dynamic string expression from a TExecImmeNode, evaluates that expression against the
 * frame stack, and stores its plain text as dynamicSQL. getDynamicStatements later parses that
 * text on demand with one Oracle parser shared by every instance, caches the resulting statements
 * and reparents them. So doParseStatement, or setDynamicSQL together with setDynamicStringExpr,
 * must run before getDynamicStatements can return anything.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TBindArgumentList;
import evriro.gsqlparser.nodes.TExecImmeNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TExecImmeStmt extends TBlockSqlStatement {
    private TExpression dynamicStringExpr = null;
    private TBindArgumentList bindArguments = null;
    private TExpressionList intoVariables = null;
    private TObjectNameList returnNames = null;

    private String dynamicSQL = null;
    private TStatementList dynamicStatements = null;

    static TGSqlParser sqlparser = null;

    static {
        sqlparser = new TGSqlParser(EDbVendor.dbvoracle);
    }

    /**
     * Returns the cached list when present. It returns null when there is no dynamic SQL, or when
     * the inner parse fails; each syntax error is then passed to parseerrormessagehandle. A failed
     * parse is not cached, so a later call parses again.
     */
    public synchronized TStatementList getDynamicStatements() {
        if (dynamicStatements != null) return dynamicStatements;

        if (getDynamicSQL() == null) {
            return null;
        }

        String query = getDynamicSQL();
        if (getDynamicStringExpr().getPlainTextLineNo() != -1) {
            long lineNo = getDynamicStringExpr().getPlainTextLineNo();

            long columnNo = getDynamicStringExpr().getPlainTextColumnNo();

            query =  TBaseType.stringBlock((int)lineNo -1,(int)columnNo) + getDynamicSQL();
        }

        synchronized (sqlparser) {
            sqlparser.sqltext = query;

            int ret = sqlparser.parse();

            if (ret != 0) {
                for (int j = 0; j < sqlparser.getErrorCount(); j++) {
                    parseerrormessagehandle((TSyntaxError) sqlparser.getSyntaxErrors().get(j));
                }
                return null;
            }

            // The list is created only after a successful parse and filled inside the lock, before
            // the parser's statements can be replaced by another call.
            dynamicStatements = new TStatementList();
            for (int i = 0; i < sqlparser.sqlstatements.size(); i++) {
                // A top-level EXECUTE IMMEDIATE becomes the parent itself. Inside an enclosing
                // statement P, the dynamic statements take P as parent instead of this statement.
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

    public String getDynamicSQL() {
        return dynamicSQL;
    }

    public TBindArgumentList getBindArguments() {
        return bindArguments;
    }

    public TExpression getDynamicStringExpr() {
        return dynamicStringExpr;
    }

    public TExpressionList getIntoVariables() {
        return intoVariables;
    }

    public TObjectNameList getReturnNames() {
        return returnNames;
    }

    public TExecImmeStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_execimmestmt;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TExecImmeNode execImmeNode = (TExecImmeNode) rootNode;
        bindArguments = execImmeNode.getBindArguments();
        intoVariables = execImmeNode.getIntoVariables();
        dynamicStringExpr = execImmeNode.getDynamicStringExpr();
        returnNames = execImmeNode.getReturnNames();

        // Evaluation comes before getPlainText, because the plain text is read from the evaluated
        // expression.
        dynamicStringExpr.evaluate(getFrameStack(), this);
        dynamicSQL = dynamicStringExpr.getPlainText();
        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Only the dynamic string expression is visited; the parsed dynamic statements are not.
        dynamicStringExpr.acceptChildren(v);
        v.postVisit(this);
    }

    public void setDynamicStringExpr(TExpression dynamicStringExpr) {
        this.dynamicStringExpr = dynamicStringExpr;
    }

    public void setBindArguments(TBindArgumentList bindArguments) {
        this.bindArguments = bindArguments;
    }

    public void setIntoVariables(TExpressionList intoVariables) {
        this.intoVariables = intoVariables;
    }

    public void setReturnNames(TObjectNameList returnNames) {
        this.returnNames = returnNames;
    }

    public void setDynamicSQL(String dynamicSQL) {
        this.dynamicSQL = dynamicSQL;
    }

    public void setDynamicStatements(TStatementList dynamicStatements) {
        this.dynamicStatements = dynamicStatements;
    }
}
