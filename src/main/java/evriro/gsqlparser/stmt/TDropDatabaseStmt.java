/*
 * Collects the database name or names targeted by a drop-database statement. The root is either a
 * placeholder node holding one name in its first child or a list of names, or a dedicated
 * drop-database node exposing both a single name and a list. In the list cases the first name
 * becomes databaseName and is tagged as a database object. acceptChildren visits only that name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDropDatabaseSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropDatabaseStmt extends TCustomSqlStatement {

    private TObjectName databaseName;
    private TObjectNameList databaseNameList;

    public TObjectNameList getDatabaseNameList() {
        return databaseNameList;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public TDropDatabaseStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdropdatabase;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null){
            return -1;
        }
        super.doParseStatement(psql);

        // A single name from the placeholder is stored as given, without setting its object type;
        // the list is read only when that first child is null.
        if ( rootNode instanceof TDummy)
        {
            TDummy dummy = (TDummy)rootNode;
            if (dummy.node1 !=null) {
                databaseName = (TObjectName)dummy.node1;
            }else if (dummy.objectNameList != null){
                databaseNameList = dummy.objectNameList;
                databaseName = databaseNameList.getObjectName(0);
                databaseName.setDbObjectType(EDbObjectType.database);
            }
        }else {
            TDropDatabaseSqlNode dummy = (TDropDatabaseSqlNode)rootNode;

            databaseNameList = dummy.getDatabaseNameList();

            databaseName =  dummy.getDatabaseName();
            // fall back to the first name of the list
            if ( databaseName ==null && databaseNameList != null){
                databaseName = databaseNameList.getObjectName(0);
                databaseName.setDbObjectType(EDbObjectType.database);
            }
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

        databaseName.acceptChildren(v);

        v.postVisit(this);
    }

    public void setDatabaseName( TObjectName databaseName ) {
        this.databaseName = databaseName;
    }
}
