/*
 * Supplies the Impala URL and Cloudera properties to JdbcConnector.toConnect, which has already
 * set user and password before addProperties adds UID, PWD and AuthMech alongside them.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * Cloudera JDBC driver for Impala; user and password authentication (AuthMech 3) when a password
 * is given; SocketTimeout in seconds.
 */
public class ImpalaConnector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "com.cloudera.impala.jdbc.Driver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        // The default port 21050 applies when the port is null or empty.
        return "jdbc:impala://" + hostPort(dataSource, "21050") + "/" + database(dataSource);
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        // A null or empty password counts as none, so the login uses AuthMech 0 and no PWD is
        // sent.
        boolean withPassword = dataSource.getPassword() != null && !dataSource.getPassword().isEmpty();
        properties.setProperty("AuthMech", withPassword ? "3" : "0");
        if (dataSource.getAccount() != null) properties.setProperty("UID", dataSource.getAccount());
        if (withPassword) properties.setProperty("PWD", dataSource.getPassword());
        properties.setProperty("SocketTimeout", "30");
    }
}
