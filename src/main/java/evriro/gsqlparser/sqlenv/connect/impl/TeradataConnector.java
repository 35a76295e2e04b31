/*
 * Puts every connection setting except user and password into the URL, so no addProperties
 * override is needed.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

/**
 * Teradata JDBC driver; port, database and login timeout (seconds) are URL parameters.
 */
public class TeradataConnector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "com.teradata.jdbc.TeraDriver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:teradata://" + dataSource.getHostName() + "/DBS_PORT=" + (dataSource.getPort() == null ? "1025" : dataSource.getPort())
                + (dataSource.getDatabase() == null ? "" : ",DATABASE=" + dataSource.getDatabase()) + ",LOGIN_TIMEOUT=15";
    }
}
