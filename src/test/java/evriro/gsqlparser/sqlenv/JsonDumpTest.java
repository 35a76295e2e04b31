/*
 * Exports database metadata as JSON through DbUtilFactory and reads it back with
 * TJSONSQLEnvParser. It does this against two live servers, and against a SQL Server data source
 * whose JDBC connection is replaced by dynamic proxies. fake builds a proxy that answers by method
 * name, and rows builds a ResultSet over fixed string rows on top of it. readBack runs the export
 * and the parse that all three tests share.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.constant.Db2JSONConstant;
import evriro.gsqlparser.sqlenv.dbutil.DbUtilFactory;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.AbstractJSONUtil;
import evriro.gsqlparser.sqlenv.parser.TJSONSQLEnvParser;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import static org.junit.jupiter.api.Assertions.*;

/** The JSON dumps of MariaDB and PostgreSQL, and of SQL Server over canned rows, read back by TJSONSQLEnvParser. */
class JsonDumpTest {

    @Test
    void mariadbJsonDumpReadsBack() throws Exception {
        TSQLDataSource ds = LiveDatabases.dataSource(EDbVendor.dbvmysql, "mysql", null);
        LiveDatabases.fill(ds.getConnection(), LiveDatabases.MYSQL_FIXTURE);
        TSQLEnv env = readBack(ds, Db2JSONConstant.MySQL, EDbVendor.dbvmysql);
        LiveDatabases.assertTables(env, LiveDatabases.MYSQL_TABLES);
        // Besides the tables, the view must be marked as a view and the procedure found as a
        // procedure object.
        assertTrue(env.searchTable("envtest_b.big_orders").isView());
        assertNotNull(env.searchSchemaObject("envtest_b.touch_orders", ESQLDataObjectType.dotProcedure));
    }

    @Test
    void postgresqlJsonDumpReadsBack() throws Exception {
        TSQLDataSource ds = LiveDatabases.dataSource(EDbVendor.dbvpostgresql, "pg", null);
        LiveDatabases.fill(ds.getConnection(), LiveDatabases.PG_FIXTURE);
        TSQLEnv env = readBack(ds, Db2JSONConstant.PostgreSQL, EDbVendor.dbvpostgresql);
        LiveDatabases.assertTables(env, LiveDatabases.PG_TABLES);
        // The view name keeps its quotes because the fixture created it in mixed case.
        assertTrue(env.searchTable("env_b.\"BigOrders\"").isView());
        assertNotNull(env.searchFunction("env_b.order_total"));
    }

    @Test
    void sqlServerJsonDumpKeepsTheExtractedAndNotExcludedSchemas() throws Exception {
        // The data source's connection is set by hand below to a proxy, so the export's queries
        // are answered from the canned rows.
        TMssqlSQLDataSource ds = new TMssqlSQLDataSource("nohost", null, "sa", "");
        // sales is limited to schema dbo, hr is taken whole except schema stage, and web is in
        // neither list.
        ds.setExtractedDatabaseSchemas(List.of("sales/dbo", "hr"));
        ds.setExcludedDatabaseSchemas(List.of("hr/stage"));
        // Every database query gets all three names and every object query gets the same two
        // tables, one in dbo and one in stage, so only the filters decide what survives.
        List<String[]> dbs = List.of(new String[]{"sales"}, new String[]{"hr"}, new String[]{"web"});
        List<String[]> tables = List.of(new String[]{"dbo", "t", "USER_TABLE", "id"}, new String[]{"stage", "u", "USER_TABLE", "id"});
        // Only prepareStatement answers; the statement it returns picks rows by the SQL text that
        // prepareStatement received (a[0]), and any other query gets no rows.
        ds.connection = fake(Connection.class, (m, a) -> !m.equals("prepareStatement") ? null : fake(PreparedStatement.class, (n, b) ->
                !n.equals("executeQuery") ? null : rows(a[0].toString().contains("sys.databases") ? dbs
                        : a[0].toString().contains("sys.objects") ? tables : List.of())));
        TSQLEnv env = readBack(ds, Db2JSONConstant.SQLServer, EDbVendor.dbvmssql);
        // Traced through the filters: sales keeps dbo.t but not stage.u, hr keeps dbo.t but
        // excludes stage.u, and web yields nothing.
        assertNotNull(env.searchTable("sales.dbo.t"));
        assertNotNull(env.searchTable("hr.dbo.t"));
        assertNull(env.searchTable("sales.stage.u"));
        assertNull(env.searchTable("hr.stage.u"));
        assertNull(env.searchTable("web.dbo.t"));
    }

    /** A JDBC object answering by method name and arguments; other calls give null or false. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, BiFunction<String, Object[], Object> answer) {
        // Boolean methods get false instead of null, because a proxy handler returning null for a
        // primitive return type throws NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Object r = answer.apply(m.getName(), a);
            return r == null && m.getReturnType() == boolean.class ? false : r;
        });
    }

    private static ResultSet rows(List<String[]> rows) {
        // at starts before the first row, so the first next() moves to row 0, and with two rows
        // next() returns true, true, then false. getString takes a 1-based index, hence the minus
        // one. The column count is the first row's length, or 1 when there are no rows.
        int[] at = {-1};
        return fake(ResultSet.class, (m, a) -> m.equals("next") ? ++at[0] < rows.size()
                : m.equals("getString") ? rows.get(at[0])[(Integer) a[0] - 1]
                : m.equals("getMetaData") ? fake(ResultSetMetaData.class, (n, b) -> n.equals("getColumnCount") ? (rows.isEmpty() ? 1 : rows.get(0).length) : null) : null);
    }

    /** Dumps every database of the data source as JSON and reads it back. */
    private static TSQLEnv readBack(TSQLDataSource ds, String utilKey, EDbVendor vendor) throws Exception {
        // The export covers all databases (null) in the data source's category. Only the first
        // entry's JSON is parsed, and it must give exactly one environment.
        List<Map<String, String>> dump = DbUtilFactory.getDbUtilService(utilKey).export(ds, null, ds.getDbCategory());
        ds.getConnection().close();
        TSQLEnv[] envs = new TJSONSQLEnvParser(null, null, null).parseSQLEnv(vendor, dump.get(0).get(AbstractJSONUtil.JSON_KEY));
        assertEquals(1, envs.length);
        return envs[0];
    }
}
