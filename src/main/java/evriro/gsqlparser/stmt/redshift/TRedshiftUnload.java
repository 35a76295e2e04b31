/*
 * Models a Redshift UNLOAD statement, reading its query text, s3 value and authorization clause
 * from a TDummy parse node during doParseStatement. The query and s3 are stored as strings, so
 * later edits to the tree do not reach them. Each field can be overridden through its setter.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAuthorizationClause;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftUnload extends TCustomSqlStatement {
    /**
     * Text of the dummy node's st1, not a parsed statement object.
     */
    private String selectStmt;
    private String s3;

    public String getSelectStmt() {
        return selectStmt;
    }

    public String getS3() {
        return s3;
    }

    public TAuthorizationClause getAuthorizationClause() {
        return authorizationClause;
    }

    private TAuthorizationClause authorizationClause;

    public TRedshiftUnload(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftUnload;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 with all three fields still null when no node was attached.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        // rootNode must be a TDummy: st1 gives the query text, st2 the s3 text, and node1 is cast
        // to TAuthorizationClause, which throws ClassCastException if it is another node type.
        TDummy dummy = (TDummy) rootNode;
        selectStmt = dummy.st1.toString();
        s3 = dummy.st2.toString();
        authorizationClause = (TAuthorizationClause) dummy.node1;
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Like accept, visits only this statement and none of its parts.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setSelectStmt(String selectStmt) {
        this.selectStmt = selectStmt;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public void setAuthorizationClause(TAuthorizationClause authorizationClause) {
        this.authorizationClause = authorizationClause;
    }
}
