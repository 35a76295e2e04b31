/*
 * Represents a cursor declaration. doParseStatement reads a placeholder root node: its first child
 * holds the cursor name and its second holds the query. The query is wrapped in a nested select
 * statement and parsed with this statement as its parent. Visitors see only this node, not the
 * name or the query.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDeclareCursorStmt extends TCustomSqlStatement {

    private TObjectName cursorName;
    private TSelectSqlStatement subQuery;

    public TDeclareCursorStmt( EDbVendor dbvendor ){
        super( dbvendor );
        sqlstatementtype = ESqlStatementType.sstDeclareCursor;
    }

    public TObjectName getCursorName() {
        return cursorName;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    /**
     * Returns -1 when no parse tree is attached; otherwise the base parse runs before the children
     * are read, and the result is 0.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null){
            return -1;
        }
        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;

        cursorName = (TObjectName) dummy.node1;

        subQuery = new TSelectSqlStatement(dbvendor);
        subQuery.rootNode = dummy.node2;
        subQuery.doParseStatement(this);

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
