/*
 * Models a Teradata LOCK request modifier that wraps another SQL request. Parsing takes the
 * parser's lock node, parses its wrapped statement node with this statement as parent, and keeps
 * both the resulting statement and the node's list of lock clauses. doParseStatement has to
 * succeed before the getters return anything; until then both fields are null.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.teradata.TTeradataLockClause;
import evriro.gsqlparser.nodes.teradata.TTeradataLockSqlNode;

import java.util.ArrayList;

/*
 *
 * lock  [TERADATA]
 * (
 * LOCK lockType ( lockLevelType  OF ( lockLevelName [ , lockLevelName ]... )
 *              | FOR lockLevelType ( lockLevelName [ , lockLevelName ]... )
 *              | in lockLevelType
 *              )
 * [ , LOCK lockType ( lockLevelType OF ( lockLevelName [ , lockLevelName ]... )
 *                | FOR lockLevelType ( lockLevelName [ , lockLevelName ]... )
 *                | in lockLevelType
 *                )
 * ] ...
 * SQLRequest
 */

public class TTeradataLock extends TCustomSqlStatement {
    public TTeradataLock(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatalock;
    }

    private ArrayList<TTeradataLockClause> lockClauses;

    public ArrayList<TTeradataLockClause> getLockClauses() {
        return lockClauses;
    }

    public TCustomSqlStatement getSqlRequest() {
        return sqlRequest;
    }

    private TCustomSqlStatement sqlRequest;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a parse node there is nothing to read, so -1 reports failure and both fields
        // stay null.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TTeradataLockSqlNode lockSqlNode = (TTeradataLockSqlNode) rootNode;

        // The wrapped request is optional here; when it is absent sqlRequest stays null, which
        // acceptChildren checks before descending.
        if (lockSqlNode.getStmtSqlNode() != null) {
            // The nested node is parsed first, with this statement passed in, and only then is its
            // statement read.
            lockSqlNode.getStmtSqlNode().doParse(this, ESqlClause.unknown);
            sqlRequest = lockSqlNode.getStmtSqlNode().getStmt();
        }

        lockClauses = lockSqlNode.getLockClauses();
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Only the wrapped request's children are walked, between this statement's own pre and post
     * visits; the lock clauses are never visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (sqlRequest != null) {
            sqlRequest.acceptChildren(v);
        }
        v.postVisit(this);
    }

    public void setSqlRequest(TCustomSqlStatement sqlRequest) {
        this.sqlRequest = sqlRequest;
    }
}
