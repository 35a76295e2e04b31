/*
 * Strategy stored under the "mySQLV5" key. Every getDbConnect call returns a new MysqlV5Connector
 * instance.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.MysqlV5Connector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class MysqlV5Strategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new MysqlV5Connector();
    }
}
