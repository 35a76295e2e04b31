/*
 * Represents a BREAK statement, which carries no data beyond its statement type. doParseStatement
 * only runs the shared setup, and visitors see just the statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TBreakStmt extends TCustomSqlStatement {

    public TBreakStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstbreak;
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
        // Returns -1 when no root node is attached, otherwise 0 after the shared setup.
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
