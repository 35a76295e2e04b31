package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * Greenplum through the PostgreSQL driver, as Greenplum documents; timeouts in seconds.
 */
public class GreenplumConnector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "org.postgresql.Driver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:postgresql://" + hostPort(dataSource, "5432") + "/" + database(dataSource);
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        properties.setProperty("connectTimeout", "10");
        properties.setProperty("loginTimeout", "20");
    }
}
