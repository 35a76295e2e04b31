/*
 * Holds the parts of a MySQL SHOW INDEX statement, filled in by doParseStatement from the dummy
 * parse node it is given. The table name, the optional WHERE condition and the optional database
 * name are read from the node's three slots. Each getter returns null until doParseStatement has
 * run, and after it for any part the node did not carry.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TWhereClause;

public class TShowIndexStmt extends TCustomMySQLStmt{

    private TObjectName tableName;
    private TObjectName dbName;
    private TExpression whereCondition;

    public TObjectName getDbName() {
        return dbName;
    }



    public TObjectName getTableName() {
        return tableName;
    }

    public TExpression getWhereCondition() {
        return whereCondition;
    }

    public TShowIndexStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlshowindex;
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

    /**
     * Returns -1 when there is no parse node; otherwise the base result is ignored and 0 is
     * returned. The third slot is itself a dummy node whose first slot holds the database name.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement( psql );

        TDummy node = (TDummy)rootNode;
        tableName = (TObjectName)node.node1;

        if (node.node2 != null){
            // The condition is parsed with this statement as owner and under the where clause
            // context before it is kept.
            whereCondition = ((TWhereClause)node.node2).getCondition();
            whereCondition.doParse(this, ESqlClause.where);
        }
        if (node.node3 != null){
            dbName = (TObjectName)((TDummy)node.node3).node1;
        }
        return 0;
    }


    /**
     * Both visit methods stop at this node; the table name, database name and condition are never
     * handed to the visitor.
     */
    public void accept(TParseTreeVisitor v)
    {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v)
    {
        v.preVisit(this);
        v.postVisit(this);
    }

}
