/*
 * Supplies the Netezza driver, URL and loginTimeout that JdbcConnector.toConnect uses to open the
 * connection.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * IBM Netezza JDBC driver; loginTimeout in seconds.
 */
public class NetezzaConnector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "org.netezza.Driver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:netezza://" + hostPort(dataSource, "5480") + "/" + database(dataSource);
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        properties.setProperty("loginTimeout", "15");
    }
}
