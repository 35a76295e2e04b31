/*
 * Builds DB2 connections for JdbcConnector.toConnect, which loads the driver, sets user and
 * password, then adds loginTimeout.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * IBM Data Server driver for JDBC (type 4); loginTimeout in seconds.
 */
public class DB2Connector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "com.ibm.db2.jcc.DB2Driver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:db2://" + hostPort(dataSource, "50000") + "/" + database(dataSource);
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        properties.setProperty("loginTimeout", "15");
    }
}
