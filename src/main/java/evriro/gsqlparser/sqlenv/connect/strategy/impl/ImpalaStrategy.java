/*
 * Strategy stored under the "impala" key. Every getDbConnect call returns a new ImpalaConnector
 * instance.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.ImpalaConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class ImpalaStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new ImpalaConnector();
    }
}
