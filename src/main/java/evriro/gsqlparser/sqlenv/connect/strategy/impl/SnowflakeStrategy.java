/*
 * Strategy stored under the "snowflake" key. Each getDbConnect call builds a new
 * SnowflakeConnector; nothing is cached.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.SnowflakeConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class SnowflakeStrategy implements DbStrategy  {
    @Override
    public Connector getDbConnect() {
        return new SnowflakeConnector();
    }
}
