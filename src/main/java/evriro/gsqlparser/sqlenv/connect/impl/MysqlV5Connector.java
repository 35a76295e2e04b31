package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * MySQL Connector/J 5.1; without it on the class path, a newer Connector/J that takes jdbc:mysql
 * URLs is used.
 */
public class MysqlV5Connector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "com.mysql.jdbc.Driver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:mysql://" + hostPort(dataSource, "3306") + "/" + database(dataSource);
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        properties.setProperty("connectTimeout", "10000");
        properties.setProperty("useSSL", "false");
        properties.setProperty("useUnicode", "true");
        properties.setProperty("characterEncoding", "UTF-8");
    }
}
