/*
 * Opens a JDBC Connection for a TSQLDataSource; any failure is thrown as an Exception.
 */
package evriro.gsqlparser.sqlenv.connect;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.sql.Connection;

public interface Connector {
    public Connection toConnect(TSQLDataSource dataSource) throws Exception;
}
