/*
 * Supplies Redshift SQL to AbstractJSONUtil from SQLFileUtil.readSql templates; databases, tables
 * and queries are read without substituting any name, while the db links, synonyms and queries-p
 * methods return null.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl;

import evriro.gsqlparser.sqlenv.dbutil.strategy.json.AbstractJSONUtil;
import evriro.gsqlparser.sqlenv.util.SQLFileUtil;

public class RedshiftJSONUtil extends AbstractJSONUtil  {

    @Override
    protected String dbLinksSql(String dbType) {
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
    protected String tablesSql(String dbType, String _dbName) {
        return String.format(SQLFileUtil.readSql(dbType, "tables"));
    }

    @Override
    protected String queriesSql(String dbType, String _dbName) {
        return String.format(SQLFileUtil.readSql(dbType, "queries"));
    }

    /**
     * Although declared to throw Exception, this reads no template and returns null for queries-p.
     */
    @Override
    protected String queriesPSql(String dbType, String _dbName) throws Exception {
        return null;
    }
}
