package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

/**
 * Apache Hive JDBC driver (HiveServer2); connectTimeout in milliseconds is a URL session setting.
 */
public class HiveConnector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "org.apache.hive.jdbc.HiveDriver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:hive2://" + hostPort(dataSource, "10000") + "/" + database(dataSource) + ";connectTimeout=15000";
    }
}
