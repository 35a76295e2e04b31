/*
 * Models a RETURN statement with an optional expression. The expression comes from init or
 * setExpression, or, for MySQL only, from a TReturnSqlNode during doParseStatement. Whichever
 * expression is present is then parsed with this statement as parent, and acceptChildren walks it.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TReturnSqlNode;

public class TReturnStmt extends TCustomSqlStatement {
    /**
     * Without an explicit vendor the statement is treated as Oracle.
     */
    public TReturnStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TReturnStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_returnstmt;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs v) {

    }

    public TExpression getExpression() {
        return expression;
    }

    private TExpression expression = null;


    public void init(Object exp) {
        expression = (TExpression) exp;
    }

    public int doParseStatement(TCustomSqlStatement parent) {
        // The base parse runs for every vendor, even when the MySQL branch then returns -1.
        super.doParseStatement(parent);

        switch (dbvendor){
            case dbvmysql:{
                if (rootNode == null) return -1;
                TReturnSqlNode returnSqlNode = (TReturnSqlNode) rootNode;
                // A node without an expression keeps any expression that init supplied earlier.
                if ( returnSqlNode.getExpr() != null){
                    expression = returnSqlNode.getExpr();
                }
                break;
            }
        }

        // For non-MySQL vendors this parses the expression given by init, so init must come before
        // doParseStatement for that expression to be processed.
        if (expression != null){
            expression.doParse(this,ESqlClause.unknown);
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expression != null){
            // The expression's children are walked through its acceptChildren rather than its
            // accept.
            expression.acceptChildren(v);
        }
        v.postVisit(this);
    }

    public void setExpression(TExpression expression) {
        this.expression = expression;
    }
}
