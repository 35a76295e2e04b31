/*
 * Holds a session-reset statement: the constructor tags it with sstResetSession, doParseStatement
 * only runs the base parse, and the session name is reachable solely through its getter and
 * setter.
 */
package evriro.gsqlparser.stmt.presto;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TResetSessionStmt extends TCustomSqlStatement {

    /**
     * Not assigned by doParseStatement; it stays null until setSessionName is called.
     */
    private TObjectName sessionName;

    public TObjectName getSessionName() {
        return sessionName;
    }

    public TResetSessionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstResetSession;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // With no parse-tree node attached, it returns -1 without running the base parse;
        // otherwise it returns 0.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        return 0;
    }

    /**
     * Visits only this statement; no child is walked, and acceptChildren does exactly the same.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setSessionName(TObjectName sessionName) {
        this.sessionName = sessionName;
    }
}
