/*
 * Parses a Hive query whose body is a list of INSERT and SELECT statements. doParseStatement runs
 * the base select parse and parses any CTE list against this statement. It then wraps each body
 * node in its own statement object, parses it with this query as parent, and appends it to
 * hiveBodyList in source order. acceptChildren walks those body statements between this query's
 * pre- and post-visit, while accept visits only the query itself.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

public class THiveFromQuery extends TSelectSqlStatement {

    /**
     * Created on first use by getHiveBodyList, so the getter never returns null. acceptChildren
     * reads the field directly and skips it while it is still null.
     */
    private TStatementList hiveBodyList = null;

    public TStatementList getHiveBodyList() {
        if (hiveBodyList == null){
            hiveBodyList = new TStatementList();
        }
        return hiveBodyList;
    }

    public THiveFromQuery(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveFromQuery;
    }

    public int doParseStatement(TCustomSqlStatement psql){
        if ((rootNode == null) ) {
            return -1;
        }
        super.doParseStatement(psql);
        TSelectSqlNode node = (TSelectSqlNode) rootNode;
        // Parsed before the body loop, so the CTE list is already attached to this statement when
        // each body statement is parsed with this statement as its parent.
        if ( node.getCteList() != null ){
            setCteList(node.getCteList());
            getCteList().doParse(this,ESqlClause.cte);
        }

        TParseTreeNode node1;
        if (node.getHiveBodyList()!= null){
            // Body nodes of any other type fall through the switch and are dropped. For example,
            // three nodes of types 103, 100 and another type yield two body statements.
            for(int i=0;i < node.getHiveBodyList().size();i++){
                node1 = (TParseTreeNode)node.getHiveBodyList().get(i);
                // node type 103 is an insert node, 100 a select node
                switch (node1.getNodeType()) {
                    case 103:
                        // Body statements are always created for the Hive vendor, whatever vendor
                        // this query was built with.
                        TInsertSqlStatement insert = new TInsertSqlStatement(EDbVendor.dbvhive);
                        insert.rootNode = node1;
                        insert.doParseStatement(this);
                        getHiveBodyList().add(insert);
                        break;
                    case 100:
                        TSelectSqlStatement select = new TSelectSqlStatement(EDbVendor.dbvhive);
                        select.rootNode = node1;
                        select.doParseStatement(this);
                        getHiveBodyList().add(select);
                        break;
                }
            }
        }
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


    /**
     * Visits this query, then each body statement, then ends the visit. The CTE list is not walked
     * here.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if ( hiveBodyList != null ){
            hiveBodyList.acceptChildren(v);
        }
        v.postVisit(this);
    }

    public void setHiveBodyList(TStatementList hiveBodyList) {
        this.hiveBodyList = hiveBodyList;
    }
}
