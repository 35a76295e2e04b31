/*
 * Supplies Oracle metadata SQL to AbstractJSONUtil from templates read by SQLFileUtil.readSql,
 * filling the database name into the tables, queries and queries-p statements; the db links and
 * synonyms methods return null.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl;

import evriro.gsqlparser.sqlenv.dbutil.strategy.json.AbstractJSONUtil;
import evriro.gsqlparser.sqlenv.util.SQLFileUtil;

public class OracleJSONUtil extends AbstractJSONUtil {
    @Override
    protected String dbLinksSql(String sourceType) {
        return null;
    }

    @Override
    protected String synonymsSql(String sourceType, String databaseName) {
        return null;
    }

    @Override
    protected String databasesSql(String sourceType) {
        // No arguments are passed, so the databases template must use %% for any literal percent
        // sign or formatting fails.
        return String.format(SQLFileUtil.readSql(sourceType, "databases"));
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
