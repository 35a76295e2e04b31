package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import org.junit.jupiter.api.Assumptions;

import java.net.URI;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The PostgreSQL and MariaDB test servers that .ci/databases.sh starts, given as the system
 * properties test.pg.{url,user,password} and test.mysql.{url,user,password}; a test that needs one
 * is skipped when its settings are absent. Each is filled with two schemas (two databases on
 * MariaDB) of tables with keys, a view (in mixed case on PostgreSQL) and a routine.
 */
final class LiveDatabases {
    static final String[] PG_FIXTURE = {
            "DROP SCHEMA IF EXISTS env_a CASCADE", "DROP SCHEMA IF EXISTS env_b CASCADE",
            "CREATE SCHEMA env_a", "CREATE SCHEMA env_b",
            "CREATE TABLE env_a.customers (id integer PRIMARY KEY, name varchar(40) NOT NULL UNIQUE)",
            "CREATE TABLE env_b.orders (id integer PRIMARY KEY, customer_id integer REFERENCES env_a.customers (id), amount numeric(10,2))",
            "CREATE VIEW env_b.\"BigOrders\" AS SELECT id AS \"OrderId\", amount FROM env_b.orders WHERE amount > 100",
            "CREATE FUNCTION env_b.order_total(c integer) RETURNS numeric LANGUAGE sql AS 'SELECT sum(amount) FROM env_b.orders WHERE customer_id = c'"};
    static final Map<String, List<String>> PG_TABLES = Map.of(
            "env_a.customers", List.of("id", "name"),
            "env_b.orders", List.of("id", "customer_id", "amount"),
            "env_b.\"BigOrders\"", List.of("\"OrderId\"", "amount"));

    static final String[] MYSQL_FIXTURE = {
            "DROP DATABASE IF EXISTS envtest_b", "DROP DATABASE IF EXISTS envtest_a",
            "CREATE DATABASE envtest_a", "CREATE DATABASE envtest_b",
            "CREATE TABLE envtest_a.customers (id int PRIMARY KEY, name varchar(40) NOT NULL UNIQUE)",
            "CREATE TABLE envtest_b.orders (id int PRIMARY KEY, customer_id int, amount decimal(10,2),"
                    + " FOREIGN KEY (customer_id) REFERENCES envtest_a.customers (id))",
            "CREATE VIEW envtest_b.big_orders AS SELECT id, amount FROM envtest_b.orders WHERE amount > 100",
            "CREATE PROCEDURE envtest_b.touch_orders() UPDATE envtest_b.orders SET amount = amount"};
    static final Map<String, List<String>> MYSQL_TABLES = Map.of(
            "envtest_a.customers", List.of("id", "name"),
            "envtest_b.orders", List.of("id", "customer_id", "amount"),
            "envtest_b.big_orders", List.of("id", "amount"));

    private LiveDatabases() {
    }

    /** A data source on the server of test.&lt;server&gt;.url; database null takes the URL's. */
    static TSQLDataSource dataSource(EDbVendor vendor, String server, String database) {
        return dataSource(vendor, server, database, null, null);
    }

    /** As dataSource, with another host or password where these are not null. */
    static TSQLDataSource dataSource(EDbVendor vendor, String server, String database, String host, String password) {
        String url = System.getProperty("test." + server + ".url");
        Assumptions.assumeTrue(url != null, "no test database: -Dtest." + server + ".url is not set (.ci/databases.sh sets it)");
        URI uri = URI.create(url.substring("jdbc:".length()));
        return new TSQLDataSource(vendor, host != null ? host : uri.getHost(), String.valueOf(uri.getPort()),
                System.getProperty("test." + server + ".user"),
                password != null ? password : System.getProperty("test." + server + ".password"),
                database != null ? database : uri.getPath().substring(1));
    }

    static void fill(Connection connection, String[] fixture) throws SQLException {
        try (Statement statement = connection.createStatement()) {
            for (String sql : fixture) statement.execute(sql);
        }
    }

    /** Each table is found by its qualified name with exactly these columns. */
    static void assertTables(TSQLEnv env, Map<String, List<String>> tables) {
        tables.forEach((name, columns) -> {
            TSQLTable table = env.searchTable(name);
            assertNotNull(table, name);
            assertEquals(columns, table.getColumns(true), name);
        });
    }
}
