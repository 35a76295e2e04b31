/*
 * Stands for a FastLoad command line taken as is: doParseStatement does nothing and dochecksyntax
 * marks it parsed, both returning 0, so any text passes without a syntax check.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TTeradataFastLoadCmd extends TCustomSqlStatement {
    public TTeradataFastLoadCmd(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradataFastLoad;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        return 0;
    }

    @Override
    protected int dochecksyntax(TCustomSqlStatement psql) {
        isparsed = true;
        return 0;
    }

    /**
     * The visitor sees only this statement; acceptChildren does the same.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
