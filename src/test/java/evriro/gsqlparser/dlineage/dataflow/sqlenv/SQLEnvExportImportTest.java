/*
 * Round-trips an environment: parses TJSONSQLEnvParserTest.SALES_JSON with server srv1 and catalog
 * sales, exports it to the SQLEnv model, writes that to a JSON string with Jackson and reads it
 * back, then imports it into an empty environment. Going through the string also checks that the
 * model survives serialization. Every schema object of the source is then looked up in the target.
 */
package evriro.gsqlparser.dlineage.dataflow.sqlenv;

import com.fasterxml.jackson.databind.ObjectMapper;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.model.SQLEnv;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;
import evriro.gsqlparser.sqlenv.TSQLCatalog;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLSchema;
import evriro.gsqlparser.sqlenv.TSQLSchemaObject;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.sqlenv.TJSONSQLEnvParserTest;
import evriro.gsqlparser.sqlenv.parser.TJSONSQLEnvParser;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** An environment exported to the SQLEnv model, written and read as JSON, then imported. */
class SQLEnvExportImportTest {

    @Test
    void exportThenImportGivesTheSameTablesAndColumns() throws Exception {
        TSQLEnv source = new TJSONSQLEnvParser("srv1", "sales", null).parseSQLEnv(EDbVendor.dbvpostgresql, TJSONSQLEnvParserTest.SALES_JSON)[0];
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(SQLEnvExporter.exportSQLEnv(source));
        SQLEnv model = mapper.readValue(json, SQLEnv.class);

        // initSQLEnv does nothing, so the target starts empty and only imported objects can be
        // found.
        TSQLEnv target = new TSQLEnv(EDbVendor.dbvpostgresql) {
            @Override
            public void initSQLEnv() {
            }
        };
        SQLEnvImporter.importTSQLEnv(target, model);

        // Default server and catalog names travel through the model too.
        assertEquals("srv1", target.getDefaultServerName());
        assertEquals("sales", target.getDefaultCatalogName());
        int tables = 0;
        for (TSQLCatalog catalog : source.getCatalogList()) {
            for (TSQLSchema schema : catalog.getSchemaList()) {
                for (TSQLSchemaObject object : schema.getSchemaObjectList()) {
                    // Tables and views must come back with equal column lists and the same view
                    // flag; every other object must be found by its qualified name and type.
                    if (object instanceof TSQLTable) {
                        TSQLTable imported = target.searchTable(object.getQualifiedName());
                        assertNotNull(imported, object.getQualifiedName());
                        assertEquals(((TSQLTable) object).getColumns(true), imported.getColumns(true));
                        assertEquals(((TSQLTable) object).isView(), imported.isView());
                        tables++;
                    } else {
                        assertNotNull(target.searchSchemaObject(object.getQualifiedName(), object.getDataObjectType()));
                    }
                }
            }
        }
        // The sample has three tables or views, so an empty loop cannot pass.
        assertEquals(3, tables);
        assertNotNull(target.searchSchemaObject("sales.hr.raise_pay", ESQLDataObjectType.dotProcedure));
        assertNotNull(target.searchFunction("sales.hr.bonus"));
    }
}
