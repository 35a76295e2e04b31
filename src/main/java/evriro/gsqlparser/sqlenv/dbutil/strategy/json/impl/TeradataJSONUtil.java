/*
 * Supplies Teradata SQL to AbstractJSONUtil from SQLFileUtil.readSql templates, filling the
 * database name into the tables, queries and queries-p statements; the db links and synonyms
 * methods return null.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl;

import evriro.gsqlparser.sqlenv.dbutil.strategy.json.AbstractJSONUtil;
import evriro.gsqlparser.sqlenv.util.SQLFileUtil;

public class TeradataJSONUtil extends AbstractJSONUtil {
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
        return String.format(SQLFileUtil.readSql(sourceType, "databases"));
    }

    @Override
    protected String tablesSql(String dbType, String dbName) {
        // The name is supplied twice so both %s slots in the tables template get it; with HR, each
        // becomes HR.
        return String.format(SQLFileUtil.readSql(dbType, "tables"), dbName, dbName);
    }

    @Override
    protected String queriesSql(String mysql, String dbName) {
        // The parameter mysql is just the source type passed through to readSql to select the
        // queries template.
        return String.format(SQLFileUtil.readSql(mysql, "queries"), dbName);
    }

    @Override
    protected String queriesPSql(String sourceType, String databaseName) {
        return String.format(SQLFileUtil.readSql(sourceType,"queries-p"),databaseName);
    }
}
