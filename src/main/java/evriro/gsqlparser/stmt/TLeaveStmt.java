/*
 * Represents a LEAVE statement whose only payload is the cursor name, which doParseStatement
 * copies from its TLeaveSqlNode root. Visitors see the statement itself but never descend into
 * that name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TLeaveSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TLeaveStmt extends TCustomSqlStatement {
    private TObjectName cursorName;


    public TObjectName getCursorName() {
        return cursorName;
    }

    public TLeaveStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstLeave;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root node there is nothing to read, so it reports -1 before the base parse
        // runs.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);

        TLeaveSqlNode node = (TLeaveSqlNode) rootNode;
        cursorName = node.getCursorName();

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
