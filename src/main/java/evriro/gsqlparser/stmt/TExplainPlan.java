/*
 * Represents an EXPLAIN statement that wraps one inner statement. doParseStatement builds a
 * TStatementSqlNode around the wrapped node, parses it with this statement as owner and keeps the
 * result. In HANA the wrapped node sits in node1 of a TDummy root; for other vendors the root
 * itself is wrapped. acceptChildren passes the visitor on to the inner statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementSqlNode;

public class TExplainPlan extends TCustomSqlStatement {

    private TCustomSqlStatement statement;

    public TCustomSqlStatement getStatement() {
        return statement;
    }

    public TExplainPlan(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstExplain;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        TStatementSqlNode sqlNode = new TStatementSqlNode();

        // For HANA a null node1 leaves statement null while the method still returns 0.
        if (dbvendor == EDbVendor.dbvhana) {
            if (((TDummy) rootNode).node1 != null) {
                sqlNode.init(((TDummy) rootNode).node1);
                sqlNode.doParse(this, ESqlClause.unknown);
                statement = sqlNode.getStmt();
            }
        } else {
            // The root is passed as is to TStatementSqlNode.init.
            sqlNode.init(rootNode);
            sqlNode.doParse(this, ESqlClause.unknown);
            statement = sqlNode.getStmt();
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // A missing inner statement is not an error for visitors: it is logged at level 2 and the
        // visit goes on.
        if (statement != null) {
            statement.accept(v);
        } else {
            TBaseType.log("Stmt inside explain is null", 2);
        }
        v.postVisit(this);
    }

    public void setStatement(TCustomSqlStatement statement) {
        this.statement = statement;
    }
}
