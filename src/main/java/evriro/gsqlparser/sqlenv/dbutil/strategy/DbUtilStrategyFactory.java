/*
 * Registry that maps each operator key to one shared strategy object; a key is a database prefix
 * plus a 2DDL or 2JSON suffix. The static block fills the map once, when the class is initialised,
 * so it is complete before any lookup can run. The lazily created singleton only reads the map.
 * Every caller gets the same strategy instance, so implementations must tolerate concurrent use.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy;

import evriro.gsqlparser.sqlenv.constant.Db2DDLConstant;
import evriro.gsqlparser.sqlenv.constant.Db2JSONConstant;
import evriro.gsqlparser.sqlenv.dbutil.DbUtilService;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl.Db2DDLUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl.MysqlDDLUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl.NetezzaDDLUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl.OracleDDLUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl.PostgreSQLDDLUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl.SnowflakeDDLUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.ddl.impl.SqlServerDDLUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.Db2JSONUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.GreenplumJSONUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.MySQLJSONUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.NetezzaJSONUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.OracleJSONUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.PostgreSQLJSONUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.RedshiftJSONUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.SnowflakeJSONUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.SqlServerJSONUtil;
import evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl.TeradataJSONUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtilStrategyFactory {
    /**
     * Written only by the static block below and read only by getDbUtilStrategy.
     */
    private static final Map<String,DbUtilService> strategyMap=new ConcurrentHashMap<>();
    static {
        // Seven DDL keys are registered here. Greenplum, Redshift and Teradata have DDL keys in
        // Db2DDLConstant but no entry here, so lookups for those keys return null.
        strategyMap.put(Db2DDLConstant.MySQL,new MysqlDDLUtil());
        strategyMap.put(Db2DDLConstant.PostgreSQL,new PostgreSQLDDLUtil());
        strategyMap.put(Db2DDLConstant.Oracle,new OracleDDLUtil());
        strategyMap.put(Db2DDLConstant.DB2,new Db2DDLUtil());
        strategyMap.put(Db2DDLConstant.Snowflake,new SnowflakeDDLUtil());
        strategyMap.put(Db2DDLConstant.SQLServer,new SqlServerDDLUtil());
        strategyMap.put(Db2DDLConstant.Netezza,new NetezzaDDLUtil());

        // All ten JSON keys from Db2JSONConstant are registered.
        strategyMap.put(Db2JSONConstant.DB2,new Db2JSONUtil());
        strategyMap.put(Db2JSONConstant.PostgreSQL,new PostgreSQLJSONUtil());
        strategyMap.put(Db2JSONConstant.Snowflake,new SnowflakeJSONUtil());
        strategyMap.put(Db2JSONConstant.Netezza,new NetezzaJSONUtil());
        strategyMap.put(Db2JSONConstant.MySQL,new MySQLJSONUtil());
        strategyMap.put(Db2JSONConstant.Oracle,new OracleJSONUtil());
        strategyMap.put(Db2JSONConstant.SQLServer,new SqlServerJSONUtil());
        strategyMap.put(Db2JSONConstant.Greenplum,new GreenplumJSONUtil());
        strategyMap.put(Db2JSONConstant.Redshift,new RedshiftJSONUtil());
        strategyMap.put(Db2JSONConstant.Teradata,new TeradataJSONUtil());
    }
    private DbUtilStrategyFactory(){
    }
    /**
     * Holder idiom: the JVM creates the factory on the first newInstance call, and class
     * initialisation guarantees this happens only once, even across threads.
     */
    private static class LazyHolder{
        private static final DbUtilStrategyFactory factory=new DbUtilStrategyFactory();
    }
    public static DbUtilStrategyFactory newInstance(){
        return LazyHolder.factory;
    }
    /**
     * Looks up the exact key, e.g. "oracle2JSON". An unknown key returns null, and a null key
     * throws NullPointerException from ConcurrentHashMap.
     */
    public DbUtilService getDbUtilStrategy(String dbType){
        return strategyMap.get(dbType);
    }
}
