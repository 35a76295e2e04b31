/*
 * Strategy stored under the "oracle" key. Every getDbConnect call returns a new OracleConnector
 * instance.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.OracleConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class OracleStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new OracleConnector();
    }
}
