/*
 * Represents an Impala COMPUTE STATS statement that keeps no parsed parts. Its parse and
 * syntax-check hooks do nothing and return 0, and both visitor methods visit only the statement
 * itself.
 */
package evriro.gsqlparser.stmt.impala;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TComputeStats extends TCustomSqlStatement {
    public TComputeStats(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstComputeStats;
    }

    /**
     * Returns 0 without reading rootNode, so a missing parse node is not reported here.
     */
    protected int doparsestatement(TCustomSqlStatement psql) {
        return 0;
    }

    @Override
    protected int dochecksyntax(TCustomSqlStatement psql) {
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
