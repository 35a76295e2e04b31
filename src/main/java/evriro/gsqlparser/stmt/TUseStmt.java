/*
 * Reads a USE statement, tags its single name with the object type from the parsed node, and
 * points the SQL environment's default catalog or schema at that name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUseStmt extends TCustomSqlStatement {
    public TUseStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstUse;
    }



    private TObjectName dbObjectName = null;
    private EDbObjectType dbObjectType;

    public TObjectName getDbObjectName() {
        return dbObjectName;
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without a parsed node, otherwise 0.
        if (rootNode == null) return -1;
        TDummy dummySqlNode = (TDummy) rootNode;

        super.doParseStatement(psql);

        // The cast assumes node1 holds a TObjectName; both the name and this statement keep the
        // node's object type.
        dbObjectName = (TObjectName)dummySqlNode.node1;
        dbObjectName.setDbObjectType(dummySqlNode.objectType);
        dbObjectType = dummySqlNode.objectType;

        // A database name becomes the default catalog and a schema name the default schema; any
        // other type, or a missing environment, changes nothing.
        switch ( dbObjectType ){
            case database:
            {
                if (this.getSqlEnv() != null){
                    this.getSqlEnv().setDefaultCatalogName(dbObjectName.toString());
                }
            }
            break;
            case schema:
            {
                if (this.getSqlEnv() != null){
                    this.getSqlEnv().setDefaultSchemaName(dbObjectName.toString());
                }
            }
            break;
            default:
                break;
        }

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

    public void setDbObjectName(TObjectName dbObjectName) {
        this.dbObjectName = dbObjectName;
    }
}
