/*
 * Supplies SQL Server SQL to AbstractJSONUtil and also overrides jsonExport to return a
 * SqlServerJSOExport. Statements are read with SQLFileUtil.readSql, and for synonyms, tables and
 * queries the database name is inserted by plain text replacement rather than String.format. Only
 * queries-p returns null.
 */
package evriro.gsqlparser.sqlenv.dbutil.strategy.json.impl;

import evriro.gsqlparser.sqlenv.dbutil.strategy.json.AbstractJSONUtil;
import evriro.gsqlparser.sqlenv.operation.strategy.json.AbstractJSONExport;
import evriro.gsqlparser.sqlenv.operation.strategy.json.impl.SqlServerJSOExport;
import evriro.gsqlparser.sqlenv.util.SQLFileUtil;

public class SqlServerJSONUtil extends AbstractJSONUtil {
    @Override
    protected String dbLinksSql(String sourceType) {
        return String.format(SQLFileUtil.readSql(sourceType, "dblinks"));
    }

    @Override
    protected String synonymsSql(String sourceType, String databaseName) {
        // replace swaps every %s literally, so a template with three %s gets the name three times,
        // and any other percent signs in the template stay untouched instead of being parsed by
        // String.format.
        return SQLFileUtil.readSql(sourceType, "synonyms").replace("%s", databaseName);
    }

    @Override
    protected String databasesSql(String sourceType) {
        return String.format(SQLFileUtil.readSql(sourceType, "databases"));
    }

    @Override
    protected String tablesSql(String dbType, String dbName) {
        return SQLFileUtil.readSql(dbType, "tables").replace("%s", dbName);
    }

    @Override
    protected String queriesSql(String sourceType, String databaseName) {
        return SQLFileUtil.readSql(sourceType, "queries").replace("%s",databaseName);
    }

    @Override
    protected String queriesPSql(String sourceType, String databaseName) {
        return null;
    }

    /**
     * A new exporter is created on each call, and dbType is not consulted.
     */
    @Override
    protected AbstractJSONExport jsonExport(String dbType) {
        return new SqlServerJSOExport();
    }
}
