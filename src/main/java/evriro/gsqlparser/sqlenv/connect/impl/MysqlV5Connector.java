package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * MySQL Connector/J 5.1; without it on the class path, a newer Connector/J that takes jdbc:mysql
 * URLs is used.
 */
public class MysqlV5Connector extends MysqlV8Connector {
    @Override
    protected String driverClass() {
        return "com.mysql.jdbc.Driver";
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        super.addProperties(properties, dataSource);
        properties.setProperty("useSSL", "false");
        properties.setProperty("useUnicode", "true");
    }
}
