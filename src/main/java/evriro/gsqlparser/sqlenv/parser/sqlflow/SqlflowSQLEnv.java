/*
 * Builds an in-memory SQL environment from a nested map, such as decoded JSON, that describes one
 * server. The constructor records the default server, catalog and schema names, then calls
 * initSQLEnv. initSQLEnv walks the map's databases or schemas, choosing the walk by whether the
 * vendor has catalogs, schemas or both, and registers each table, view, column, package,
 * procedure, function and trigger by name. appendPackages hands each package to appendProcedures,
 * so a package's routines land in the package instead of the schema. The init flag, checked under
 * the instance lock, keeps the build from running twice.
 */
package evriro.gsqlparser.sqlenv.parser.sqlflow;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.TSQLCatalog;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLOraclePackage;
import evriro.gsqlparser.sqlenv.TSQLSchema;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.sqlenv.parser.sqldep.MultipleSQLDepSQLEnv;
import evriro.gsqlparser.util.SQLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SqlflowSQLEnv extends TSQLEnv {

    /**
     * Server description read by initSQLEnv; it must be non-null, because its keys are read
     * without a check.
     */
    private Map server;
    /**
     * Set once the walk ends; after that, initSQLEnv returns at once.
     */
    private Boolean init = false;

    public SqlflowSQLEnv(String defaultServer, String defaultDatabase, String defaultSchema, EDbVendor dbVendor, Map server) {
        super(dbVendor);

        // The literal names DEFAULT_SERVER and DEFAULT count as no value and never become
        // defaults. A server name set here is replaced in initSQLEnv when the map has a non-empty
        // name.
        if (!SQLUtil.isEmpty(defaultServer) && !defaultServer.equals("DEFAULT_SERVER")) {
            this.setDefaultServerName(defaultServer);
        }
        if (!SQLUtil.isEmpty(defaultDatabase) && !defaultDatabase.equals("DEFAULT")) {
            this.setDefaultCatalogName(defaultDatabase);
        }

        if (!SQLUtil.isEmpty(defaultSchema) && !defaultSchema.equals("DEFAULT")) {
            this.setDefaultSchemaName(defaultSchema);
        }

        this.server = server;

        initSQLEnv();
    }

    @Override
    public void initSQLEnv() {

        // Locking this instance stops a second caller from starting while a build runs. The init
        // check then makes later calls return without rebuilding.
        synchronized (this) {
            if (init) {
                return;
            }
            // Optional vendor name from the map. It only picks the layout below and leaves the
            // constructor's vendor unchanged.
            String dbVendor = (String) server.get("dbVendor");

            if (!SQLUtil.isEmpty((String) server.get("name"))) {
                this.setDefaultServerName((String) server.get("name"));
            }

            EDbVendor vendor = this.getDBVendor();
            if (dbVendor != null) {
                // valueOf needs the exact enum constant name. An unknown name throws
                // IllegalArgumentException outside the try below, which leaves init false.
                vendor = EDbVendor.valueOf(dbVendor);
            }

            // These two flags pick one of three layouts. A vendor with neither adds no objects,
            // but init is still set.
            boolean supportsCatalogs = TSQLEnv.supportCatalog(vendor) ;
            boolean supportsSchemas = TSQLEnv.supportSchema(vendor) ;
            try {
                // Catalog and schema vendors: each database holds a schemas list. A database
                // without that list gets no catalog.
                if (supportsCatalogs && supportsSchemas)
                {
                    List databases = (List) server.get("databases");
                    if (databases != null) {
                        for (int i = 0; i < databases.size(); i++) {
                            Map jsonDatabase = (Map) databases.get(i);
                            String databaseName = (String) jsonDatabase.get("name");
                            List schemas = (List) jsonDatabase.get("schemas");
                            if (schemas != null) {
                                TSQLCatalog sqlCatalog = this.getSQLCatalog(databaseName, true);
                                for (int j = 0; j < schemas.size(); j++) {
                                    Map jsonSchema = (Map) schemas.get(j);
                                    String schemaName = (String) jsonSchema.get("name");
                                    TSQLSchema sqlSchema = sqlCatalog.getSchema(schemaName, true);
                                    appendTables(jsonSchema, sqlSchema);
                                    appendPackages(jsonSchema, sqlSchema);
                                    appendProcedures(jsonSchema, sqlSchema, null);
                                }
                            }
                        }
                    }
                } else if (supportsCatalogs)
                {
                    // Catalog-only vendors: each database becomes a schema under the catalog
                    // DEFAULT, with its objects read straight from the database entry. For
                    // example, database sales becomes DEFAULT.sales.
                    List databases = (List) server.get("databases");
                    if (databases != null) {
                        for (int i = 0; i < databases.size(); i++) {
                            Map jsonDatabase = (Map) databases.get(i);
                            String databaseName = (String) jsonDatabase.get("name");
                            TSQLCatalog sqlCatalog = this.getSQLCatalog("DEFAULT", true);
                            TSQLSchema sqlSchema = sqlCatalog.getSchema(databaseName, true);
                            appendTables(jsonDatabase, sqlSchema);
                            appendPackages(jsonDatabase, sqlSchema);
                            appendProcedures(jsonDatabase, sqlSchema, null);
                        }
                    }
                } else if (supportsSchemas)
                {
                    // Schema-only vendors: the server lists its schemas directly, and each one
                    // goes under the catalog DEFAULT.
                    List schemas = (List) server.get("schemas");
                    if (schemas != null) {
                        for (int i = 0; i < schemas.size(); i++) {
                            Map jsonSchema = (Map) schemas.get(i);
                            String schemaName = (String) jsonSchema.get("name");
                            TSQLCatalog sqlCatalog = this.getSQLCatalog("DEFAULT", true);
                            TSQLSchema sqlSchema = sqlCatalog.getSchema(schemaName, true);
                            appendTables(jsonSchema, sqlSchema);
                            appendPackages(jsonSchema, sqlSchema);
                            appendProcedures(jsonSchema, sqlSchema, null);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure such as a ClassCastException from a wrongly typed value is logged as a
                // warning, and objects added before it stay in place.
                Logger.getLogger(MultipleSQLDepSQLEnv.class.getName()).log(Level.WARNING, "Parse json failed.", e);
            }

            // Set even after a logged failure, so a partial environment is not rebuilt on a later
            // call.
            init = true;

        }//end synchronized
    }

    /**
     * Tables and views are merged into one list and registered the same way. Only the type field
     * decides the view flag, not the list an entry came from.
     */
    private void appendTables(Map jsonSchema, TSQLSchema sqlSchema) {
        List tables = (List) jsonSchema.get("tables");
        List views = (List) jsonSchema.get("views");
        List dbObjs = new ArrayList();
        if (tables != null) dbObjs.addAll(tables);
        if (views != null) dbObjs.addAll(views);

        for (int k = 0; k < dbObjs.size(); k++) {
            Map jsonTable = (Map) dbObjs.get(k);
            String tableName = (String) jsonTable.get("name");
            TSQLTable sqlTable = sqlSchema.createTable(tableName, 3);

            String type = (String) jsonTable.get("type");
            // Case-insensitive substring match, so VIEW or MATERIALIZED VIEW marks a view. An
            // entry under views with no type stays a table.
            if (type != null && type.toLowerCase().indexOf("view") != -1) {
                sqlTable.setView(true);
            }

            List columns = (List) jsonTable.get("columns");
            // Only column names are kept; a table with no columns list has no columns.
            if (columns != null) {
                for (int l = 0; l < columns.size(); l++) {
                    Map jsonColumn = (Map) columns.get(l);
                    sqlTable.addColumn((String) jsonColumn.get("name"));
                }
            }
        }
    }

    /**
     * Registers each package in the schema, then attaches the package's own procedures, functions
     * and triggers to that package.
     */
    private void appendPackages(Map jsonSchema, TSQLSchema sqlSchema) {
        List packages = (List) jsonSchema.get("packages");
        List dbObjs = new ArrayList();
        if (packages != null) dbObjs.addAll(packages);

        for (int k = 0; k < dbObjs.size(); k++) {
            Map jsonOraclePackage = (Map) dbObjs.get(k);
            String packageName = (String) jsonOraclePackage.get("name");
            TSQLOraclePackage sqlPackage = sqlSchema.createOraclePackage(packageName);
            appendProcedures(jsonOraclePackage, sqlSchema, sqlPackage);
        }
    }

    /**
     * Routes routine names to the package when one is given and otherwise to the schema. Each of
     * the three keys is optional, and only each entry's name is read.
     */
    private void appendProcedures(Map jsonProcedureParent, TSQLSchema sqlSchema, TSQLOraclePackage sqlPackage) {
        if (jsonProcedureParent.containsKey("procedures")) {
            List<Map> procedures = (List) jsonProcedureParent.get("procedures");
            for (Map procedure : procedures) {
                String procedureName = (String) procedure.get("name");
                if (sqlPackage != null) {
                    sqlPackage.createProcedure(procedureName);
                } else {
                    sqlSchema.createProcedure(procedureName);
                }
            }
        }
        if (jsonProcedureParent.containsKey("functions")) {
            List<Map> functions = (List) jsonProcedureParent.get("functions");
            for (Map function : functions) {
                String functionName = (String) function.get("name");
                if (sqlPackage != null) {
                    sqlPackage.createFunction(functionName);
                } else {
                    sqlSchema.createFunction(functionName);
                }
            }
        }
        if (jsonProcedureParent.containsKey("triggers")) {
            List<Map> triggers = (List) jsonProcedureParent.get("triggers");
            for (Map trigger : triggers) {
                String triggerName = (String) trigger.get("name");
                if (sqlPackage != null) {
                    sqlPackage.createTrigger(triggerName);
                } else {
                    sqlSchema.createTrigger(triggerName);
                }
            }
        }
    }
}
