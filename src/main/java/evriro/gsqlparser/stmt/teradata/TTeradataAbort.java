/*
 * Analyzes a Teradata ABORT statement from a TAbortSqlNode: it keeps the abort message, turns each
 * FROM entry into a TJoin added to the inherited joins list, then parses the WHERE clause against
 * this statement. The visitor methods see only this statement, not the joins or the WHERE clause.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.teradata.TAbortSqlNode;

public class TTeradataAbort extends TCustomSqlStatement {
    private TFromTableList fromTableList;
    private TWhereClause whereClause;
    private String abortMessage;

    public TTeradataAbort(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradataabort;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A missing root returns -1 before the base parse, so nothing is recorded.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TAbortSqlNode abortSqlNode = (TAbortSqlNode) rootNode;
        abortMessage = abortSqlNode.getAbortMessage();

        if (abortSqlNode.getFromTableList() != null) {
            TFromTable lcFromTable = null;
            TJoin lcJoin = null;
            for (int i = 0; i < abortSqlNode.getFromTableList().size(); i++) {
                lcFromTable = abortSqlNode.getFromTableList().getFromTable(i);
                TTable lcTable = null;
                // A plain table entry is wrapped in a new TJoin whose start and end tokens are
                // copied from the analyzed table and whose table effect is marked as select; a
                // join entry is instead analyzed and parsed as a join clause. Either way exactly
                // one TJoin per entry is appended.
                if (lcFromTable.getFromtableType() != ETableSource.join) {
                    lcJoin = new TJoin();
                    lcTable = analyzeFromTable(lcFromTable, true);
                    lcTable.setEffectType(ETableEffectType.tetSelect);
                    lcJoin.setTable(lcTable);
                    lcJoin.setStartToken(lcJoin.getTable().getStartToken());
                    lcJoin.setEndToken(lcJoin.getTable().getEndToken());
                    lcJoin.setGsqlparser(this.getGsqlparser());
                } else {
                    lcJoin = analyzeJoin(lcFromTable.getJoinExpr(), null, true);
                    lcJoin.doParse(this, ESqlClause.join);
                }
                joins.addJoin(lcJoin);
            }
        }
        // The WHERE clause is parsed only after every FROM entry is in joins; a null clause is
        // skipped.
        whereClause = abortSqlNode.getWhereClause();
        if (whereClause != null) whereClause.doParse(this, ESqlClause.where);
        return 0;
    }
}
