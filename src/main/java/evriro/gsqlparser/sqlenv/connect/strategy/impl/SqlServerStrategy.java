/*
 * Strategy stored under the "mssql" key. Each getDbConnect call builds a new SQLServerConnector;
 * nothing is cached.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.SQLServerConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class SqlServerStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new SQLServerConnector();
    }
}
