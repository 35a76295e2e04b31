/*
 * Represents a START TRANSACTION statement that has no parts of its own. Parsing only checks for a
 * root node and runs the inherited step.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TStartTransactionStmt extends TCustomSqlStatement {
    public TStartTransactionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstStartTransaction;
    }

    /**
     * Returns -1 when no root node exists, and otherwise 0 after the inherited parsing.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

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
