/*
 * Models a LIST statement that carries no clauses of its own: parsing only runs the base statement
 * logic once a root node exists, and visitors get a bare pre/post visit.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TListStmt extends TCustomSqlStatement {

    public TListStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstList;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 and skips the base parse when no root node was attached.
        if (rootNode == null) {
            return -1;
        }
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
