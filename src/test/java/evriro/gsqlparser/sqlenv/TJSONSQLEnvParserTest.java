/*
 * Reads metadata with TJSONSQLEnvParser from a nested JSON layout of server, databases, schemas
 * and objects, and checks name search on the resulting TSQLEnv. assertSalesEnv holds the
 * expectations and TDDLSQLEnvTest uses it too, so the JSON and DDL routes are held to one set of
 * results. The other tests cover default names given to the parser, a vendor whose schemas sit at
 * the top level, and bad input.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.parser.TJSONSQLEnvParser;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.jupiter.api.Assertions.*;

/** Metadata in SqlflowSQLEnv's JSON layout, read through TJSONSQLEnvParser. */
public class TJSONSQLEnvParserTest {

    /**
     * One server, srv1, with database sales holding schema public (orders and view big_orders) and
     * schema hr (emp, procedure raise_pay and function bonus).
     */
    public static final String SALES_JSON = """
            {"dbVendor": "dbvpostgresql", "name": "srv1",
             "databases": [{"name": "sales", "schemas": [
               {"name": "public",
                "tables": [{"name": "orders", "columns": [{"name": "id"}, {"name": "amount"}]}],
                "views": [{"name": "big_orders", "type": "view", "columns": [{"name": "id"}, {"name": "amount"}]}]},
               {"name": "hr",
                "tables": [{"name": "emp", "columns": [{"name": "id"}, {"name": "name"}]}],
                "procedures": [{"name": "raise_pay"}], "functions": [{"name": "bonus"}]}]}]}
            """;

    /** Asserts the tables, view and routines of SALES_JSON (and of the same DDL). */
    static void assertSalesEnv(TSQLEnv env) {
        // Unqualified, partly qualified, fully qualified and mixed-case names all find orders, so
        // unquoted names match in any case.
        for (String name : new String[]{"orders", "public.orders", "sales.public.orders", "SALES.Public.ORDERS"}) {
            TSQLTable orders = env.searchTable(name);
            assertNotNull(orders, name);
            assertEquals(List.of("id", "amount"), orders.getColumns(true), name);
        }
        assertEquals(List.of("id", "name"), env.searchTable("HR.EMP").getColumns(true));
        // A quoted "EMP" must not match the stored emp, while the unquoted HR.EMP above does.
        assertNull(env.searchTable("\"EMP\""));
        TSQLTable view = env.searchTable("public.big_orders");
        assertTrue(view.isView());
        assertEquals(List.of("id", "amount"), view.getColumns(true));
        assertNotNull(env.searchSchemaObject("sales.hr.raise_pay", ESQLDataObjectType.dotProcedure));
        assertNotNull(env.searchFunction("hr.bonus"));
    }

    @Test
    void jsonGivesTablesViewsAndProceduresByAnyQualification() {
        // A leading byte order mark is prefixed to check that the parser skips it.
        TSQLEnv[] envs = new TJSONSQLEnvParser(null, null, null).parseSQLEnv(EDbVendor.dbvpostgresql, "\uFEFF" + SALES_JSON);
        assertEquals(1, envs.length);
        assertEquals("srv1", envs[0].getDefaultServerName());
        assertSalesEnv(envs[0]);
    }

    @Test
    void defaultsGivenToTheParserApplyToPlainNames() {
        // With default database sales and schema hr, a plain emp is found in hr, while a plain
        // orders, which lives in public, is not.
        TSQLEnv env = new TJSONSQLEnvParser("srv1", "sales", "hr").parseSQLEnv(EDbVendor.dbvpostgresql, SALES_JSON)[0];
        assertNotNull(env.searchTable("emp"));
        assertNull(env.searchTable("orders"));
    }

    @Test
    void schemaOnlyVendorReadsTopLevelSchemas() {
        String json = "{\"schemas\": [{\"name\": \"HR\", \"tables\": [{\"name\": \"EMP\", \"columns\": [{\"name\": \"ID\"}]}]}]}";
        // For dbvoracle the schemas sit at the top of the JSON, and HR.EMP found as hr.emp keeps
        // its column ID as written.
        TSQLEnv env = new TJSONSQLEnvParser(null, null, null).parseSQLEnv(EDbVendor.dbvoracle, json)[0];
        assertEquals(List.of("ID"), env.searchTable("hr.emp").getColumns(true));
    }

    @Test
    void textThatIsNotJsonGivesNullAndMalformedJsonIsReported() {
        TJSONSQLEnvParser parser = new TJSONSQLEnvParser(null, null, null);
        // Text that does not start as JSON gives null rather than an empty array.
        assertNull(parser.parseSQLEnv(EDbVendor.dbvpostgresql, "CREATE TABLE t (a int)"));
        List<LogRecord> records = new ArrayList<>();
        // The handler collects what the parser's logger publishes and is removed in finally, so
        // later tests do not feed it.
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                records.add(r);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger logger = Logger.getLogger(TJSONSQLEnvParser.class.getName());
        logger.addHandler(handler);
        try {
            // A trailing comma inside an unclosed object and a stray bracket after a complete one
            // each give an empty array.
            assertEquals(0, parser.parseSQLEnv(EDbVendor.dbvpostgresql, "{\"databases\": [{\"name\": \"sales\",}").length);
            assertEquals(0, parser.parseSQLEnv(EDbVendor.dbvpostgresql, "{\"databases\": []}]").length);
        } finally {
            logger.removeHandler(handler);
        }
        assertEquals(2, records.size());
        assertTrue(records.get(0).getMessage().startsWith("Malformed JSON metadata at line 1"), records.get(0).getMessage());
    }
}
