/*
 * Strategy stored under the "mySQLV8" key. Every getDbConnect call returns a new MysqlV8Connector
 * instance.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.MysqlV8Connector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class MysqlV8Strategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new MysqlV8Connector();
    }
}
