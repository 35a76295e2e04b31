/*
 * Fills a live database with fixture schemas, exports them as DDL through the DbUtilFactory
 * service, and feeds the joined CREATE text to SQLEnvParser. The test then checks that the tables
 * come back with the same columns. parseBack is the last step shared by both tests, and
 * LiveDatabases supplies the connections, the fixtures and the expected tables.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.SQLEnvParser;
import evriro.gsqlparser.sqlenv.constant.DDLConstant;
import evriro.gsqlparser.sqlenv.constant.Db2DDLConstant;
import evriro.gsqlparser.sqlenv.dbutil.DbUtilFactory;
import io.zonky.test.db.postgres.embedded.EmbeddedPostgres;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** The DDL dumps of MariaDB (MySQL utility) and PostgreSQL 11, parsed back. */
class DdlDumpTest {

    @Test
    void mysqlDdlDumpOfMariadbParsesBack() throws Exception {
        // The fixture runs once through a connection on the URL's own database, since it creates
        // both databases by qualified names.
        LiveDatabases.fill(LiveDatabases.dataSource(EDbVendor.dbvmysql, "mysql", null).getConnection(), LiveDatabases.MYSQL_FIXTURE);
        for (String db : new String[]{"envtest_a", "envtest_b"}) {
            TSQLDataSource ds = LiveDatabases.dataSource(EDbVendor.dbvmysql, "mysql", db);
            // Each database is exported on its own and must give exactly one dump entry; db names
            // the failing one in the assertion message.
            List<Map<String, String>> dump = DbUtilFactory.getDbUtilService(Db2DDLConstant.MySQL).export(ds, db, "mysql");
            ds.getConnection().close();
            assertEquals(1, dump.size(), db);
            TSQLEnv env = parseBack(EDbVendor.dbvmysql, db, dump);
            // Only the table the fixture puts in that database is checked.
            String table = db.equals("envtest_a") ? "envtest_a.customers" : "envtest_b.orders";
            LiveDatabases.assertTables(env, Map.of(table, LiveDatabases.MYSQL_TABLES.get(table)));
        }
    }

    @Test
    void postgresqlDdlDumpOfPostgresql11ParsesBack() throws Exception {
        // On other processor architectures the test is skipped, not failed.
        String arch = System.getProperty("os.arch");
        Assumptions.assumeTrue(arch.equals("amd64") || arch.equals("x86_64"),
                "the embedded PostgreSQL 11 binaries are served for x86-64 only, this machine is " + arch);
        // The embedded server exists only inside try-with-resources, so it is stopped even when an
        // assertion fails.
        try (EmbeddedPostgres pg = EmbeddedPostgres.builder().start()) {
            TSQLDataSource ds = new TSQLDataSource(EDbVendor.dbvpostgresql, "localhost", String.valueOf(pg.getPort()), "postgres", "postgres", "postgres");
            LiveDatabases.fill(ds.getConnection(), LiveDatabases.PG_FIXTURE);
            List<Map<String, String>> dump = DbUtilFactory.getDbUtilService(Db2DDLConstant.PostgreSQL).export(ds, "postgres", "postgres");
            ds.getConnection().close();
            // Only entries whose drop statement names a quoted env_ object are kept, and exactly
            // two must remain. Their joined DDL must show the NOT NULL id and the foreign key.
            dump.removeIf(m -> !m.get(DDLConstant.dropkey).contains("\"env_"));
            assertEquals(2, dump.size());
            String ddl = dump.stream().map(m -> m.get(DDLConstant.createkey)).collect(Collectors.joining("\n"));
            assertTrue(ddl.contains("id integer NOT NULL") && ddl.contains("FOREIGN KEY(customer_id) REFERENCES customers(id)"), ddl);
            TSQLEnv env = parseBack(EDbVendor.dbvpostgresql, null, dump);
            LiveDatabases.assertTables(env, Map.of(
                    "env_a.customers", LiveDatabases.PG_TABLES.get("env_a.customers"),
                    "env_b.orders", LiveDatabases.PG_TABLES.get("env_b.orders")));
        }
    }

    private static TSQLEnv parseBack(EDbVendor vendor, String database, List<Map<String, String>> dump) {
        String ddl = dump.stream().map(m -> m.get(DDLConstant.createkey)).collect(Collectors.joining("\n"));
        // The database name, null for the PostgreSQL case, is passed as the parser's default. A
        // null result is reported together with the full DDL.
        TSQLEnv[] envs = new SQLEnvParser(null, database, null).parseSQLEnv(vendor, ddl);
        assertNotNull(envs, "the dumped DDL did not parse:\n" + ddl);
        return envs[0];
    }
}
