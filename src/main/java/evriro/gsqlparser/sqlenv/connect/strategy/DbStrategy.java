/*
 * Supplies the Connector for one database type; DbStrategyFactory looks these up by key.
 */
package evriro.gsqlparser.sqlenv.connect.strategy;

import evriro.gsqlparser.sqlenv.connect.Connector;

public interface DbStrategy {
    Connector getDbConnect();
}
