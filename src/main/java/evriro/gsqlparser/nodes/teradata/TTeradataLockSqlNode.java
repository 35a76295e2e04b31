/*
 * Parse-tree node pairing a list of Teradata lock clauses with an optional following statement
 * node; init fills the fields, and the getters expose them as given.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

import java.util.ArrayList;

public class TTeradataLockSqlNode extends TParseTreeNode {
    private ArrayList<TTeradataLockClause> lockClauses;
    private TStatementSqlNode stmtSqlNode = null;

    public ArrayList<TTeradataLockClause> getLockClauses() {
        return lockClauses;
    }

    public TStatementSqlNode getStmtSqlNode() {
        return stmtSqlNode;
    }


    public TTeradataLockSqlNode() {
    }

    /**
     * Both arguments are cast unchecked, so a non-statement stmtNode throws ClassCastException
     * here while list element types are not checked.
     */
    public void init(Object lockClauses, Object stmtNode) {
        this.lockClauses = (ArrayList<TTeradataLockClause>) lockClauses;
        stmtSqlNode = (TStatementSqlNode) stmtNode;
    }

    /**
     * Leaves stmtSqlNode at its null default, so getStmtSqlNode returns null for lock-only nodes.
     */
    public void init(Object lockClauses) {

        this.lockClauses = (ArrayList<TTeradataLockClause>) lockClauses;
    }

}
