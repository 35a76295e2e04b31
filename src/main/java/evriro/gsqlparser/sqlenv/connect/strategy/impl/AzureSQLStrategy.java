/*
 * Strategy stored under the "azuresql" key. Each getDbConnect call builds a new AzureSQLConnector;
 * nothing is cached.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.AzureSQLConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class AzureSQLStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new AzureSQLConnector();
    }
}
