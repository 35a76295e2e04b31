/*
 * Holds a Couchbase INFER statement: doParseStatement turns the keyspace reference into the target
 * table and parses the optional WITH expression with this statement as parent.
 */
package evriro.gsqlparser.stmt.couchbase;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.couchbase.TInferKeyspaceSqlNode;

public class TInferKeyspaceStmt extends TCustomSqlStatement {

    private TExpression inferWith;

    public TInferKeyspaceStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstinfer;
    }

    public int doParseStatement(evriro.gsqlparser.TCustomSqlStatement psql){
        int iRet = -1;

        if (rootNode == null) return iRet;
        super.doParseStatement(psql);
        TInferKeyspaceSqlNode node = (TInferKeyspaceSqlNode)rootNode;

        // The keyspace reference is analysed as a from-table, and the result becomes the
        // statement's target table.
        this.setTargetTable(analyzeFromTable(node.getKeyspaceRef(), true));

        inferWith = node.getInferWith();
        // the WITH clause is optional
        if (inferWith != null) {
            inferWith.doParse(this,  ESqlClause.unknown);
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Only this node is reported; the target table and the WITH expression are not visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public TExpression getInferWith() {
        return inferWith;
    }
}
