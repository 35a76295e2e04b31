/*
 * Converts a TSQLEnv metadata tree into the plain SQLEnv model. It walks catalog, schema, schema
 * object and column, creating one model node for each source node it handles. Each export method
 * creates its model node, attaches it to the parent, fills its fields and then recurses into child
 * lists, skipping any list that is null. The defaults are copied first. Schema objects pass
 * through three type checks (table, Oracle package, procedure), and objects matching none of them
 * are not exported.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv;

import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Catalog;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Column;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.OraclePackage;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Procedure;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.SQLEnv;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Schema;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.Table;
import evriro.gsqlparser.sqlenv.TSQLCatalog;
import evriro.gsqlparser.sqlenv.TSQLColumn;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLOraclePackage;
import evriro.gsqlparser.sqlenv.TSQLProcedure;
import evriro.gsqlparser.sqlenv.TSQLSchema;
import evriro.gsqlparser.sqlenv.TSQLSchemaObject;
import evriro.gsqlparser.sqlenv.TSQLTable;

import java.util.List;

public class SQLEnvExporter {

    /**
     * Returns a new SQLEnv. When the catalog list is null, the result carries only the three
     * default names.
     */
    public static SQLEnv exportSQLEnv (TSQLEnv sqlenv){
        SQLEnv sqlEnv = new SQLEnv();
        sqlEnv.setDefaultServer(sqlenv.getDefaultServerName());
        sqlEnv.setDefaultDatabase(sqlenv.getDefaultCatalogName());
        sqlEnv.setDefaultSchema(sqlenv.getDefaultSchemaName());

        if (sqlenv.getCatalogList() != null){
            for (TSQLCatalog sqlCatalog : sqlenv.getCatalogList()){
                exportCatalog(sqlEnv,sqlCatalog);
            }
        }

        return sqlEnv;
    }

    private static void exportCatalog(SQLEnv sqlEnv, TSQLCatalog sqlCatalog) {
        Catalog catalog = new Catalog();
        // Each catalog is appended before its name and schemas are filled in, so model order
        // follows the source catalog list order.
        sqlEnv.appendCatalog(catalog);
        catalog.setName(sqlCatalog.getName());

        List<TSQLSchema> schemaList = sqlCatalog.getSchemaList();
        if (schemaList != null){
            for (TSQLSchema sqlSchema : schemaList){
                exportSchema(catalog,sqlSchema);
            }
        }

    }

    private static void exportSchema(Catalog catalog, TSQLSchema sqlSchema) {
        Schema schema = new Schema();
        schema.setName(sqlSchema.getName());
        catalog.appendSchema(schema);

        List<TSQLSchemaObject> schemaObjectList = sqlSchema.getSchemaObjectList();
        if (schemaObjectList != null){
            for (TSQLSchemaObject sqlSchemaObject : schemaObjectList){

                // These are three independent ifs rather than else-if, so an object that is an
                // instance of more than one checked type is exported once for each match.
                if (sqlSchemaObject instanceof TSQLTable)
                    exportTable(schema,(TSQLTable) sqlSchemaObject);

                if (sqlSchemaObject instanceof TSQLOraclePackage)
                    exportOraclePackage(schema,(TSQLOraclePackage) sqlSchemaObject);

                if (sqlSchemaObject instanceof TSQLProcedure)
                    exportProcedure(schema,(TSQLProcedure) sqlSchemaObject);
                }
            }
    }

    private static void exportProcedure(Schema schema, TSQLProcedure sqlProcedure) {
        Procedure procedure = new Procedure();
        schema.appendProcedure(procedure);
        procedure.setName(sqlProcedure.getName());
        procedure.setDefinition(sqlProcedure.getDefinition());
        // The type string is the enum constant name with every "dot" removed, then lowercased. For
        // example, a constant named dotFunction becomes "function", which the importer matches
        // case-insensitively.
        procedure.setType(sqlProcedure.getDataObjectType().name().replace("dot","").toLowerCase());
    }

    private static void exportOraclePackage(Schema schema, TSQLOraclePackage sqlOraclePackage) {
        OraclePackage oraclePackage = new OraclePackage();
        schema.appendOraclePackage(oraclePackage);
        oraclePackage.setName(sqlOraclePackage.getName());
        oraclePackage.setDefinition(sqlOraclePackage.getDefinition());

        // Routines nested in a package get only a name and a type. Their definitions are not
        // copied, unlike top-level procedures; the package-level definition is copied above.
        List<TSQLSchemaObject> procedures = sqlOraclePackage.getSchemaObjectList();
        if (procedures != null){
            for (TSQLSchemaObject schemaObject : procedures){
                Procedure procedure = new Procedure();
                oraclePackage.appendProcedure(procedure);
                procedure.setName(schemaObject.getName());
                // Uses the same enum-name-to-type derivation as exportProcedure, so package
                // routines use the same type strings.
                procedure.setType(schemaObject.getDataObjectType().name().replace("dot","").toLowerCase());
            }
        }

    }

    private static void exportTable(Schema schema, TSQLTable sqlTable) {

        Table table = new Table();
        schema.appendTable(table);

        table.setName(sqlTable.getName());
        // The view flag is stored as the text "true" or "false"; the importer turns it back into a
        // boolean with Boolean.valueOf.
        table.setIsView(String.valueOf(sqlTable.isView()));
        table.setPriority(sqlTable.getPriority());

        // Columns are exported in list order; a null column list yields a table with no columns.
        List<TSQLColumn> columnList = sqlTable.getColumnList();
        if (columnList != null){
            for (TSQLColumn sqlColumn : columnList){
                exportColumn(table,sqlColumn);
            }
        }
    }

    private static void exportColumn(Table table, TSQLColumn sqlColumn) {
        Column column = new Column();
        table.appendColumn(column);
        // Only the column name is carried over; no other column property is exported.
        column.setName(sqlColumn.getName());
    }

}
