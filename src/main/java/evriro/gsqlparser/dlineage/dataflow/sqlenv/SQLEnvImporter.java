/*
 * Rebuilds a TSQLEnv from the SQLEnv model, reversing SQLEnvExporter. It sets the defaults, then
 * asks the target env to create each catalog and each schema within it. For each schema it fills
 * tables (with their columns), then Oracle packages (with their routines), then top-level
 * routines. When catalog, schema or table creation returns null, that node and everything under it
 * is skipped. Routine kind is chosen from the model's type string, and unrecognised types create
 * nothing.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv;

import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Catalog;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Column;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.OraclePackage;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Procedure;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.SQLEnv;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Schema;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Table;
import evriro.gsqlparser.dlineage.util.DlineageUtil;
import evriro.gsqlparser.sqlenv.TSQLCatalog;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLOraclePackage;
import evriro.gsqlparser.sqlenv.TSQLProcedure;
import evriro.gsqlparser.sqlenv.TSQLSchema;
import evriro.gsqlparser.sqlenv.TSQLTable;

public class SQLEnvImporter {

    /**
     * Mutates the given env in place. The model's default server, database and schema overwrite
     * the env's defaults before any catalog is created.
     */
    public static void importTSQLEnv(TSQLEnv sqlenv, SQLEnv sqlEnvModel){
        sqlenv.setDefaultServerName(sqlEnvModel.getDefaultServer());
        sqlenv.setDefaultCatalogName(sqlEnvModel.getDefaultDatabase());
        sqlenv.setDefaultSchemaName(sqlEnvModel.getDefaultSchema());

        if (sqlEnvModel.getCatalogs() != null){
            for (Catalog catalog : sqlEnvModel.getCatalogs()){
                TSQLCatalog sqlCatalog = sqlenv.createSQLCatalog(catalog.getName());
                // A null result from createSQLCatalog means this catalog and all its schemas are
                // skipped.
                if (sqlCatalog != null){
                    importTSchema(sqlCatalog,catalog);
                }
            }
        }

    }

    private static void importTSchema(TSQLCatalog sqlCatalog, Catalog catalog) {
        if (catalog.getSchemas() != null){
            for (Schema schema : catalog.getSchemas()){
                TSQLSchema sqlSchema = sqlCatalog.createSchema(schema.getName());
                if (sqlSchema != null){
                    // Order of import per schema: tables first, then packages, then standalone
                    // routines.
                    importTSQLTable(sqlSchema,schema);
                    importTSQLOraclePackage(sqlSchema,schema);
                    importTSQLProcedure(sqlSchema,schema);
                }
            }
        }
    }

    private static void importTSQLProcedure(TSQLSchema sqlSchema, Schema schema) {
        if (schema.getProcedures() != null){
            for (Procedure procedure : schema.getProcedures()){
                // The comparison is case-insensitive and made with the literal as receiver, so a
                // null type matches nothing. A type other than procedure, function or trigger is
                // silently skipped, leaving no object in the env.
                if ("procedure".equalsIgnoreCase(procedure.getType())) {
                    TSQLProcedure sqlProcedure = sqlSchema.createProcedure(procedure.getName());
                    sqlProcedure.setDefinition(procedure.getDefinition());
                } else if ("function".equalsIgnoreCase(procedure.getType())) {
                    TSQLProcedure sqlFunction = sqlSchema.createFunction(procedure.getName());
                    sqlFunction.setDefinition(procedure.getDefinition());
                } else if ("trigger".equalsIgnoreCase(procedure.getType())) {
                    TSQLProcedure sqlTrigger = sqlSchema.createTrigger(procedure.getName());
                    sqlTrigger.setDefinition(procedure.getDefinition());
                }
            }
        }
    }

    private static void importTSQLOraclePackage(TSQLSchema sqlSchema, Schema schema) {
        if (schema.getOraclePackages() != null){
            for (OraclePackage oraclePackage : schema.getOraclePackages()){
                // Package routines are created inside the package object, not in the schema, and
                // receive only a name because the model holds no definition for them.
                TSQLOraclePackage sqlOraclePackage = sqlSchema.createOraclePackage(oraclePackage.getName());
                sqlOraclePackage.setDefinition(oraclePackage.getDefinition());
                if (oraclePackage.getProcedures() != null){
                    for (Procedure procedure : oraclePackage.getProcedures()){
                        if ("procedure".equalsIgnoreCase(procedure.getType())) {
                            sqlOraclePackage.createProcedure(procedure.getName());
                        } else if ("function".equalsIgnoreCase(procedure.getType())) {
                            sqlOraclePackage.createFunction(procedure.getName());
                        } else if ("trigger".equalsIgnoreCase(procedure.getType())) {
                            sqlOraclePackage.createTrigger(procedure.getName());
                        }
                    }
                }
            }
        }
    }

    private static void importTSQLTable(TSQLSchema sqlSchema, Schema schema) {
        if (schema.getTables() != null){
            for (Table table : schema.getTables()){
                // The stored table name is passed through DlineageUtil.getSimpleTableName first,
                // so the env receives that result rather than the model's text verbatim.
                TSQLTable sqlTable = sqlSchema.createTable(DlineageUtil.getSimpleTableName(table.getName()));
                if (sqlTable != null){
                    // Boolean.valueOf returns true only for "true" in any letter case; null or any
                    // other text gives false.
                    sqlTable.setView(Boolean.valueOf(table.getIsView()));
                    // A null priority leaves whatever priority createTable assigned.
                    if (table.getPriority() != null){
                        sqlTable.setPriority(table.getPriority());
                    }
                    importTSQLColumn(sqlTable,table);
                }
            }
        }

    }

    private static void importTSQLColumn(TSQLTable sqlTable, Table table) {
        if (table.getColumns() != null){
            for (Column column : table.getColumns()){
                // Only column names are imported, matching what the exporter writes.
                sqlTable.addColumn(column.getName());
            }
        }
    }

}
