/*
 * Strategy stored under the "greenplum" key. Each getDbConnect call builds a new
 * GreenplumConnector; nothing is cached.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.GreenplumConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class GreenplumStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new GreenplumConnector();
    }
}
