/*
 * Records whether an ALTER SESSION statement sets or unsets, reading the kind from its
 * TAlterSessionSqlNode root node during doParseStatement. The nested enum lists those two kinds,
 * and visitors see only the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TAlterSessionSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterSessionStatement extends TCustomSqlStatement {
    /**
     * Null before parsing, and it stays null when the root node is of some other class.
     */
    private AlterSessionType type;

    public AlterSessionType getType() {
        return type;
    }

    public enum AlterSessionType {
        SET,
        UNSET;
    }

    public TAlterSessionStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstaltersession;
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

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        // A root node of another class still returns success (0) but leaves type unset, so callers
        // of getType must handle null.
        if (!(rootNode instanceof TAlterSessionSqlNode)) {
            return 0;
        }
        TAlterSessionSqlNode alterSessionSqlNode = (TAlterSessionSqlNode) rootNode;
        type = alterSessionSqlNode.getType();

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
