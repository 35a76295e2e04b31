/*
 * Reads a USE statement whose parsed node holds one object name. It records that name as a
 * database or schema name depending on the vendor and object type. When an SQL environment is
 * present, it also updates the environment's default catalog or schema.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUseDatabase extends TCustomSqlStatement {
    public TUseDatabase(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstUseDatabase;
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

    private TObjectName schemaName = null;

    public TObjectName getSchemaName() {
        return schemaName;
    }

    private TObjectName databaseName = null;

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    private boolean isSchema = false;

    public boolean isSchema() {
        return isSchema;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without a parsed node, otherwise 0; node1 must hold a TObjectName or the cast
        // throws.
        if (rootNode == null) return -1;
        TDummy dummySqlNode = (TDummy) rootNode;
        super.doParseStatement(psql);

        // On Databricks, a catalog name is stored as databaseName and becomes the default catalog,
        // while a schema or database name goes to schemaName and becomes the default schema. Any
        // other object type leaves both names null.
        switch (dbvendor){
            case dbvdatabricks:
                switch (dummySqlNode.objectType){
                    case catalog:
                        databaseName = (TObjectName)dummySqlNode.node1;
                        databaseName.setDbObjectType(EDbObjectType.database);

                        if (this.getSqlEnv() != null){
                            this.getSqlEnv().setDefaultCatalogName(databaseName.toString());
                        }

                        break;
                    case schema:
                    case database:
                        schemaName = (TObjectName)dummySqlNode.node1;
                        schemaName.setDbObjectType(EDbObjectType.schema);

                        if (this.getSqlEnv() != null){
                            this.getSqlEnv().setDefaultSchemaName(schemaName.toString());
                        }

                        break;
                }
                break;
            // Other vendors always store the name in databaseName, tagged as a database, and set
            // it as the default catalog, even for a schema; isSchema only records that case.
            // Example: object type schema with name s gives databaseName s, isSchema true and
            // default catalog s.
            default:
                databaseName = (TObjectName)dummySqlNode.node1;
                databaseName.setDbObjectType(EDbObjectType.database);
                if (dummySqlNode.objectType == EDbObjectType.schema){
                    isSchema = true;
                }

                if (this.getSqlEnv() != null){
                    this.getSqlEnv().setDefaultCatalogName(databaseName.toString());
                }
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

    public void setDatabaseName(TObjectName databaseName) {
        this.databaseName = databaseName;
    }
}
