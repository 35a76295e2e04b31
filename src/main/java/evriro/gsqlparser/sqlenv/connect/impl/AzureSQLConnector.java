package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * Microsoft JDBC driver for Azure SQL Database; encrypted with certificate check; loginTimeout in
 * seconds.
 */
public class AzureSQLConnector extends SQLServerConnector {
    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        properties.setProperty("encrypt", "true");
        properties.setProperty("trustServerCertificate", "false");
        properties.setProperty("hostNameInCertificate", "*.database.windows.net");
        properties.setProperty("loginTimeout", "30");
    }
}
