/*
 * Strategy stored under the "postgresql" key. Each getDbConnect call builds a new
 * PostgreSQLConnector; nothing is cached.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.PostgreSQLConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class PostgreSQLStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new PostgreSQLConnector();
    }


}
