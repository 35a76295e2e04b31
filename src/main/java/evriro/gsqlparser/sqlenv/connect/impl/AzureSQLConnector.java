package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * Microsoft JDBC driver for Azure SQL Database; encrypted with certificate check; loginTimeout in
 * seconds.
 */
public class AzureSQLConnector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:sqlserver://" + hostPort(dataSource, "1433") + (dataSource.getDatabase() == null ? "" : ";databaseName=" + dataSource.getDatabase());
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        properties.setProperty("encrypt", "true");
        properties.setProperty("trustServerCertificate", "false");
        properties.setProperty("hostNameInCertificate", "*.database.windows.net");
        properties.setProperty("loginTimeout", "30");
    }
}
