/*
 * Strategy stored under the "netezza" key. Every getDbConnect call returns a new NetezzaConnector
 * instance.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.NetezzaConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class NetezzaStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new NetezzaConnector();
    }
}
