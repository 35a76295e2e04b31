package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * Greenplum through the PostgreSQL driver, as Greenplum documents; timeouts in seconds.
 */
public class GreenplumConnector extends PostgreSQLConnector {
}
