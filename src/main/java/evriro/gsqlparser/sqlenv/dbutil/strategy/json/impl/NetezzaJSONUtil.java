/*
 * Supplies Netezza SQL text for AbstractJSONUtil, reading each template via SQLFileUtil.readSql;
 * unlike most other classes here it provides a synonyms query. Every per-database query takes the
 * name as its single format argument, and only db links returns null.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl;

import evriro.gsqlparser.sqlenv.dbutil.strategy.json.AbstractJSONUtil;
import evriro.gsqlparser.sqlenv.util.SQLFileUtil;

public class NetezzaJSONUtil extends AbstractJSONUtil {

    @Override
    protected String dbLinksSql(String dbType) {
        return null;
    }

    @Override
    protected String synonymsSql(String dbType, String dbName) {
        // With dbName SALES the first %s becomes SALES; any further specifier would throw, because
        // only one argument is supplied.
        return String.format(SQLFileUtil.readSql(dbType, "synonyms"), dbName);
    }

    @Override
    protected String databasesSql(String dbType) {
        return String.format(SQLFileUtil.readSql(dbType, "databases"));
    }

    @Override
    protected String tablesSql(String dbType, String dbName) {
        return String.format(SQLFileUtil.readSql(dbType, "tables"), dbName);
    }

    @Override
    protected String queriesSql(String dbType, String dbName) {
        return String.format(SQLFileUtil.readSql(dbType, "queries"), dbName);
    }

    @Override
    protected String queriesPSql(String dbType, String dbName) {
        return String.format(SQLFileUtil.readSql(dbType, "queries-p"), dbName);
    }
}
