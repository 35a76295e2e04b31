package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.constant.Db2JSONConstant;
import evriro.gsqlparser.sqlenv.dbutil.DbUtilFactory;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.AbstractJSONUtil;
import evriro.gsqlparser.sqlenv.parser.TJSONSQLEnvParser;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** J17: the JSON dumps of MariaDB and PostgreSQL, read back by TJSONSQLEnvParser. */
class JsonDumpTest {

    @Test
    void mariadbJsonDumpReadsBack() throws Exception {
        TSQLDataSource ds = LiveDatabases.dataSource(EDbVendor.dbvmysql, "mysql", null);
        LiveDatabases.fill(ds.getConnection(), LiveDatabases.MYSQL_FIXTURE);
        TSQLEnv env = readBack(ds, Db2JSONConstant.MySQL, EDbVendor.dbvmysql);
        LiveDatabases.assertTables(env, LiveDatabases.MYSQL_TABLES);
        assertTrue(env.searchTable("envtest_b.big_orders").isView());
        assertNotNull(env.searchSchemaObject("envtest_b.touch_orders", ESQLDataObjectType.dotProcedure));
    }

    @Test
    void postgresqlJsonDumpReadsBack() throws Exception {
        TSQLDataSource ds = LiveDatabases.dataSource(EDbVendor.dbvpostgresql, "pg", null);
        LiveDatabases.fill(ds.getConnection(), LiveDatabases.PG_FIXTURE);
        TSQLEnv env = readBack(ds, Db2JSONConstant.PostgreSQL, EDbVendor.dbvpostgresql);
        LiveDatabases.assertTables(env, LiveDatabases.PG_TABLES);
        assertTrue(env.searchTable("env_b.\"BigOrders\"").isView());
        assertNotNull(env.searchFunction("env_b.order_total"));
    }

    /** Dumps every database of the data source as JSON and reads it back. */
    private static TSQLEnv readBack(TSQLDataSource ds, String utilKey, EDbVendor vendor) throws Exception {
        List<Map<String, String>> dump = DbUtilFactory.getDbUtilService(utilKey).export(ds, null, ds.getDbCategory());
        ds.getConnection().close();
        TSQLEnv[] envs = new TJSONSQLEnvParser(null, null, null).parseSQLEnv(vendor, dump.get(0).get(AbstractJSONUtil.JSON_KEY));
        assertEquals(1, envs.length);
        return envs[0];
    }
}
