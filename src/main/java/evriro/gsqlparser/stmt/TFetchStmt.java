/*
 * Represents a cursor FETCH statement. Only a MySQL parse reads the TFetchSqlNode root, taking the
 * cursor name and the target variables as an object-name list. Oracle and any other vendor parse
 * nothing beyond the base class. init fills the cursor name and a second list of variables as
 * expressions, which is kept apart from the MySQL one. Visitors see this node alone.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFetchSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TFetchStmt extends TCustomSqlStatement {
    /**
     * With no vendor given, the statement is treated as Oracle.
     */
    public TFetchStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TFetchStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_fetchstmt;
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

    /**
     * The base parse runs before any root check. The MySQL branch returns -1 when there is no
     * root; for any other vendor the result is 0.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        switch (dbvendor) {
            case dbvmysql:
                if (rootNode == null) return -1;

                // The cast requires the MySQL root to be a TFetchSqlNode.
                TFetchSqlNode node = (TFetchSqlNode) rootNode;
                cursorName = node.getCursorName();
                variableNameObjectList = node.getVariableNames();
                break;
            case dbvoracle:
                break;
        }

        return 0;
    }

    public TObjectNameList getVariableNameObjectList() {
        return variableNameObjectList;
    }

    /**
     * Filled only by the MySQL parse; getVariableNames reads the separate list set by init or
     * setVariableNames.
     */
    private TObjectNameList variableNameObjectList = null;

    private TObjectName cursorName = null;

    public TObjectName getCursorName() {
        return cursorName;
    }

    private TExpressionList variableNames = null;

    public TExpressionList getVariableNames() {
        return variableNames;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        // arg1 must be a TObjectName and arg2 a TExpressionList, or the casts throw.
        this.cursorName = (TObjectName) arg1;
        this.variableNames = (TExpressionList) arg2;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }

    public void setVariableNames(TExpressionList variableNames) {
        this.variableNames = variableNames;
    }
}
