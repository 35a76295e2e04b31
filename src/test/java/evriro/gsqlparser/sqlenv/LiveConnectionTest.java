/*
 * Connects to live servers through TSQLDataSource and checks which connector DbStrategyFactory
 * picks for each database type. It then loads the fixtures and runs initSQLEnv so that the data
 * source itself can be searched as an environment. The last test points each server at a wrong
 * password and at an unknown host, and expects a quick SQLException with a readable message.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.connect.impl.MysqlV5Connector;
import evriro.gsqlparser.sqlenv.connect.impl.MysqlV8Connector;
import evriro.gsqlparser.sqlenv.connect.impl.PostgreSQLConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategyFactory;
import org.junit.jupiter.api.Test;

import java.sql.SQLException;
import java.time.Duration;

import static org.junit.jupiter.api.Assertions.*;

/** DbStrategyFactory, the connectors and TSQLDataSource against PostgreSQL and MariaDB. */
class LiveConnectionTest {

    @Test
    void postgresqlMetadataThroughTheDataSource() throws Exception {
        TSQLDataSource ds = LiveDatabases.dataSource(EDbVendor.dbvpostgresql, "pg", null);
        // For the dbvpostgresql data source the strategy must connect through PostgreSQLConnector.
        assertInstanceOf(PostgreSQLConnector.class, DbStrategyFactory.getInstance().getDbStrategy(ds.getDbType()).getDbConnect());
        LiveDatabases.fill(ds.getConnection(), LiveDatabases.PG_FIXTURE);
        // initSQLEnv comes after fill so that the metadata it loads includes the fixture tables.
        ds.initSQLEnv();
        LiveDatabases.assertTables(ds, LiveDatabases.PG_TABLES);
        assertTrue(ds.searchTable("env_b.\"BigOrders\"").isView());
        // The view is found only by its quoted mixed-case name, and system catalog tables are
        // expected to be left out.
        assertNull(ds.searchTable("env_b.bigorders"));
        assertNull(ds.searchTable("pg_catalog.pg_class"));
        ds.getConnection().close();
    }

    @Test
    void mariadbMetadataThroughTheDataSource() throws Exception {
        TSQLDataSource ds = LiveDatabases.dataSource(EDbVendor.dbvmysql, "mysql", null);
        // The default type of the dbvmysql data source is served by MysqlV8Connector; after
        // setDbType("mySQLV5") the V5 connector is expected.
        assertInstanceOf(MysqlV8Connector.class, DbStrategyFactory.getInstance().getDbStrategy(ds.getDbType()).getDbConnect());
        LiveDatabases.fill(ds.getConnection(), LiveDatabases.MYSQL_FIXTURE);
        ds.initSQLEnv();
        LiveDatabases.assertTables(ds, LiveDatabases.MYSQL_TABLES);
        assertTrue(ds.searchTable("envtest_b.big_orders").isView());
        ds.getConnection().close();

        TSQLDataSource v5 = LiveDatabases.dataSource(EDbVendor.dbvmysql, "mysql", "envtest_a");
        v5.setDbType("mySQLV5");
        assertInstanceOf(MysqlV5Connector.class, DbStrategyFactory.getInstance().getDbStrategy(v5.getDbType()).getDbConnect());
        // isValid(5) waits up to five seconds for the V5 connection to answer.
        assertTrue(v5.getConnection().isValid(5));
        v5.getConnection().close();
    }

    @Test
    void wrongPasswordAndUnknownHostFailFastWithAClearError() {
        // Each pair is a vendor and the prefix of its test.<server> system properties.
        for (Object[] server : new Object[][]{{EDbVendor.dbvpostgresql, "pg"}, {EDbVendor.dbvmysql, "mysql"}}) {
            EDbVendor vendor = (EDbVendor) server[0];
            String name = (String) server[1];
            TSQLDataSource wrongPassword = LiveDatabases.dataSource(vendor, name, null, null, "wrong-password");
            // assertTimeoutPreemptively runs the connect in another thread and fails after 20
            // seconds, so a hang counts as a failure instead of stalling the run.
            SQLException e = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertThrows(SQLException.class, wrongPassword::getConnection));
            assertTrue(e.getMessage().startsWith("Cannot connect to "), e.getMessage());
            // The message must carry the server's own reason, in either of two phrasings.
            assertTrue(e.getMessage().matches("(?s).*(password authentication failed|Access denied).*"), e.getMessage());

            // .invalid is a reserved top-level domain, so this host never resolves.
            TSQLDataSource unknownHost = LiveDatabases.dataSource(vendor, name, null, "no-such-host.invalid", null);
            e = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertThrows(SQLException.class, unknownHost::getConnection));
            assertTrue(e.getMessage().contains("UnknownHostException: no-such-host.invalid"), e.getMessage());
        }
    }
}
