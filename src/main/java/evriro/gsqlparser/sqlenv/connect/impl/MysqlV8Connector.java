/*
 * Gives the MySQL driver, URL and properties for JdbcConnector.toConnect; MysqlV5Connector keeps
 * this URL and these properties, swapping the driver class and adding its own after calling super.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * MySQL Connector/J 8 and later (also for MariaDB); connectTimeout in milliseconds.
 */
public class MysqlV8Connector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "com.mysql.cj.jdbc.Driver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:mysql://" + hostPort(dataSource, "3306") + "/" + database(dataSource);
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        properties.setProperty("connectTimeout", "10000");
        properties.setProperty("characterEncoding", "UTF-8");
    }
}
