package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;
import evriro.gsqlparser.sqlenv.connect.Connector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens a connection with the vendor's JDBC driver: the URL from the data source's host, port and
 * database, user and password as properties, plus the vendor's own properties (connect timeouts
 * among them, so that a wrong host fails fast).
 */
abstract class JdbcConnector implements Connector {

    protected abstract String driverClass();

    protected abstract String url(TSQLDataSource dataSource);

    /** Adds the vendor's connection properties. */
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
    }

    @Override
    public Connection toConnect(TSQLDataSource dataSource) throws Exception {
        String url = url(dataSource);
        try {
            Class.forName(driverClass());
        } catch (ClassNotFoundException e) {
            try {
                DriverManager.getDriver(url);
            } catch (SQLException noDriver) {
                throw new SQLException("The JDBC driver " + driverClass() + " is not on the class path", e);
            }
        }
        Properties properties = new Properties();
        if (dataSource.getAccount() != null) properties.setProperty("user", dataSource.getAccount());
        if (dataSource.getPassword() != null) properties.setProperty("password", dataSource.getPassword());
        addProperties(properties, dataSource);
        return DriverManager.getConnection(url, properties);
    }

    /** host:port, with the default port when none is given. */
    static String hostPort(TSQLDataSource dataSource, String defaultPort) {
        String port = dataSource.getPort();
        return dataSource.getHostName() + ":" + (port == null || port.isEmpty() ? defaultPort : port);
    }

    /** The database name, or "" when none is given. */
    static String database(TSQLDataSource dataSource) {
        return dataSource.getDatabase() == null ? "" : dataSource.getDatabase();
    }
}
