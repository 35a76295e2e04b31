/*
 * Builds a Snowflake URL from the host alone and passes the database as the db property to
 * JdbcConnector.toConnect.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * Snowflake JDBC driver; the host is the account identifier or its full host name; loginTimeout
 * in seconds.
 */
public class SnowflakeConnector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "net.snowflake.client.jdbc.SnowflakeDriver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        String host = dataSource.getHostName();
        return "jdbc:snowflake://" + (host.contains(".") ? host : host + ".snowflakecomputing.com")
                + (dataSource.getPort() == null ? "" : ":" + dataSource.getPort()) + "/";
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        if (dataSource.getDatabase() != null) properties.setProperty("db", dataSource.getDatabase());
        properties.setProperty("loginTimeout", "30");
    }
}
