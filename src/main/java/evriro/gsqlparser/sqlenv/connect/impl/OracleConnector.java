package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.util.Properties;

/**
 * Oracle thin driver; the database is the service name, the connect timeout in milliseconds.
 */
public class OracleConnector extends JdbcConnector {
    @Override
    protected String driverClass() {
        return "oracle.jdbc.OracleDriver";
    }

    @Override
    protected String url(TSQLDataSource dataSource) {
        return "jdbc:oracle:thin:@//" + hostPort(dataSource, "1521") + "/" + database(dataSource);
    }

    @Override
    protected void addProperties(Properties properties, TSQLDataSource dataSource) {
        properties.setProperty("oracle.net.CONNECT_TIMEOUT", "10000");
    }
}
