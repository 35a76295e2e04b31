/*
 * Static shortcut that returns the shared strategy registered under a key like mysql2DDL, or null
 * if there is none.
 */
package evriro.gsqlparser.sqlenv.dbutil;

import evriro.gsqlparser.sqlenv.dbutil.strategy.DbUtilStrategyFactory;

public class DbUtilFactory {
    public static DbUtilService getDbUtilService(String dbtype) {
        return DbUtilStrategyFactory.newInstance().getDbUtilStrategy(dbtype);
    }
}
