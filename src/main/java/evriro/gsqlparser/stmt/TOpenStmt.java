/*
 * Models an OPEN cursor statement that holds a cursor name and an optional list of parameter
 * expressions. The values arrive in one of two ways: init(name) or init(name, parNames) hands in
 * already-built nodes, or doParseStatement reads the cursor name from a TOpenSqlNode, which it
 * does only for MySQL. For other vendors doParseStatement leaves both fields as init or the
 * setters left them. Visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOpenSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TOpenStmt extends TCustomSqlStatement {
    /**
     * Without an explicit vendor the statement is treated as Oracle.
     */
    public TOpenStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TOpenStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_openstmt;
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

    public TExpressionList getCursorParameterNames() {
        return cursorParameterNames;
    }

    /**
     * Stays null unless init(name, parNames) or setCursorParameterNames supplies a list.
     */
    private TExpressionList cursorParameterNames = null;

    public TObjectName getCursorName() {
        return cursorName;
    }

    private TObjectName cursorName = null;

    public int doParseStatement(TCustomSqlStatement parent) {
        // The base parse runs for every vendor before the switch, so it runs even when the MySQL
        // branch then returns -1 for a missing node.
        super.doParseStatement(parent);
        switch (dbvendor){
            case dbvmysql:{
                if (rootNode == null) return -1;
                TOpenSqlNode openSqlNode = (TOpenSqlNode) rootNode;
                cursorName = openSqlNode.getCursorName();
                break;
            }
        }

        return 0;
    }


    public void init(Object name) {
        // The name must be a TObjectName, or the cast throws; a null name throws on the next line,
        // when it is tagged as a cursor.
        cursorName = (TObjectName) name;
        cursorName.setDbObjectType(EDbObjectType.cursor);
    }

    public void init(Object name, Object parNames) {
        // The name is set and tagged first, then the parameter list; a null parNames leaves the
        // list null.
        init(name);
        cursorParameterNames = (TExpressionList) parNames;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setCursorParameterNames(TExpressionList cursorParameterNames) {
        this.cursorParameterNames = cursorParameterNames;
    }

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }
}
