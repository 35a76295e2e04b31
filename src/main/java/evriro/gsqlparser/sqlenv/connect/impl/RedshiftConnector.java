/*
 * Supplies the Redshift driver, URL, and SSL and timeout properties, which JdbcConnector.toConnect
 * adds after user and password.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * Amazon Redshift JDBC 4.2 driver; SSL on, timeouts in seconds.
 */
public class RedshiftConnector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "com.amazon.redshift.jdbc42.Driver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:redshift://" + hostPort(dataSource, "5439") + "/" + database(dataSource);
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        properties.setProperty("ssl", "true");
        properties.setProperty("connectTimeout", "10");
        properties.setProperty("loginTimeout", "20");
    }
}
