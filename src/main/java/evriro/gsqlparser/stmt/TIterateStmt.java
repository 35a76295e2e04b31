/*
 * Models an ITERATE statement that names a loop label. doParseStatement returns -1 without a root
 * node; otherwise it runs the base parse and copies the label from the TIterateSqlNode.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TIterateSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TIterateStmt extends TCustomSqlStatement {

    public TIterateStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstIterate;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TIterateSqlNode node = (TIterateSqlNode) rootNode;
        labelName = node.getLabelName();

        return 0;
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    private TObjectName labelName;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * The label name is not passed to the visitor; only this node is reported.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
