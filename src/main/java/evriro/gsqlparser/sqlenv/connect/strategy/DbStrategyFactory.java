/*
 * Maps fixed database-type keys to shared strategy objects and hands them out through one factory
 * instance. The static block fills the map when the class initializes, and that happens before
 * getInstance can return, so lookups see every entry. Repeated lookups of one key return the same
 * strategy object. Fresh connectors come from that strategy's getDbConnect.
 */
package evriro.gsqlparser.sqlenv.connect.strategy;

import evriro.gsqlparser.sqlenv.connect.strategy.impl.AzureSQLStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.Db2Strategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.GreenplumStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.HiveStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.ImpalaStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.MysqlV5Strategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.MysqlV8Strategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.NetezzaStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.OracleStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.PostgreSQLStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.RedshiftStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.SnowflakeStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.SqlServerStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.TeradataStrategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbStrategyFactory {
    private static final Map<String, DbStrategy> strategyMap = new ConcurrentHashMap<>();

    static {
        // Keys are matched exactly, so spelling and letter case must agree. MySQL has two separate
        // entries, mySQLV5 and mySQLV8.
        strategyMap.put("mySQLV5", new MysqlV5Strategy());
        strategyMap.put("mySQLV8", new MysqlV8Strategy());
        strategyMap.put("oracle", new OracleStrategy());
        strategyMap.put("mssql", new SqlServerStrategy());
        strategyMap.put("postgresql", new PostgreSQLStrategy());
        strategyMap.put("snowflake", new SnowflakeStrategy());
        strategyMap.put("db2", new Db2Strategy());
        strategyMap.put("netezza", new NetezzaStrategy());
        strategyMap.put("teradata", new TeradataStrategy());
        strategyMap.put("azuresql", new AzureSQLStrategy());
        strategyMap.put("greenplum", new GreenplumStrategy());
        strategyMap.put("redshift", new RedshiftStrategy());
        strategyMap.put("hive", new HiveStrategy());
        strategyMap.put("impala", new ImpalaStrategy());
    }

    private DbStrategyFactory() {
    }

    /**
     * The holder class is initialized on the first getInstance call. JVM class initialization
     * makes creating that single factory thread-safe.
     */
    private static class LazyHolder {
        private static final DbStrategyFactory factory = new DbStrategyFactory();
    }

    public static DbStrategyFactory getInstance() {
        return LazyHolder.factory;
    }

    /**
     * Returns null for an unknown key, for example "MSSQL" or "mysql". A null dbType makes
     * ConcurrentHashMap.get throw NullPointerException.
     */
    public DbStrategy getDbStrategy(String dbType) {
        return strategyMap.get(dbType);
    }


}
