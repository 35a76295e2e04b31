/*
 * Strategy stored under the "redshift" key. Each getDbConnect call builds a new RedshiftConnector;
 * nothing is cached.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.RedshiftConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class RedshiftStrategy implements DbStrategy  {
    @Override
    public Connector getDbConnect() {
        return new RedshiftConnector();
    }
}
