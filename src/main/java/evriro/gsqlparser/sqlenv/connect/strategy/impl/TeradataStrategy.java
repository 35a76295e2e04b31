/*
 * Strategy stored under the "teradata" key. Each getDbConnect call builds a new TeradataConnector;
 * nothing is cached.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.TeradataConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class TeradataStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new TeradataConnector();
    }
}
