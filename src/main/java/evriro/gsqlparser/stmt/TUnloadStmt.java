/*
 * Holds an UNLOAD statement and tries to recover the query it exports as a TSelectSqlStatement.
 * Athena keeps the query as a child node, which is parsed in place. Redshift keeps it as a string
 * literal, so its text is parsed again through the shared TSingletonParser. Other vendors get only
 * the inherited parsing, and getSelectSqlStatement returns null whenever no select was recovered.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSingletonParser;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TAuthorizationClause;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementSqlNode;
import evriro.gsqlparser.nodes.TUnloadSqlNode;

public class TUnloadStmt extends TCustomSqlStatement {
    private String selectStr;
    private String s3;
    private TAuthorizationClause authorizationClause;

    public String getSelectStr() {
        return selectStr;
    }

    public String getS3() {
        return s3;
    }

    public TAuthorizationClause getAuthorizationClause() {
        return authorizationClause;
    }

    private TSelectSqlStatement selectSqlStatement = null;

    public TSelectSqlStatement getSelectSqlStatement() {
        return selectSqlStatement;
    }

    public TUnloadStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstunload;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        // Created for every vendor but used only by the Athena branch.
        TStatementSqlNode sqlNode = new TStatementSqlNode();

        switch (dbvendor) {
            case dbvathena:
               // A missing query node leaves selectSqlStatement null; a result that is not a
               // select fails the cast.
               if (((TDummy)rootNode).node1 != null){
                   sqlNode.init(((TDummy)rootNode).node1);
                   sqlNode.doParse(this, ESqlClause.unknown);
                   selectSqlStatement = (TSelectSqlStatement)sqlNode.getStmt();
               }

                break;
            case dbvredshift:
                TUnloadSqlNode node = (TUnloadSqlNode)rootNode;
                // selectStr holds the text of the literal node, which is passed through
                // getStringInsideLiteral before it is parsed.
                this.selectStr = node.getSelectStmt().toString();
                this.s3 = node.getS3().toString();
                this.authorizationClause = node.getAuthorizationClause();

                TSingletonParser singletonParser = TSingletonParser.getInstance();
                TStatementList sqlStatements = singletonParser.getStmts(EDbVendor.dbvredshift, TBaseType.getStringInsideLiteral(selectStr));
                // The result is kept only when the text yields exactly one statement and that
                // statement is a select. Two statements separated by a semicolon, or a single
                // INSERT, leave selectSqlStatement null.
                if (sqlStatements.size() == 1 && sqlStatements.get(0).sqlstatementtype == ESqlStatementType.sstselect){
                    selectSqlStatement = (TSelectSqlStatement)sqlStatements.get(0);
                }
                break;

            default:
                break;
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
