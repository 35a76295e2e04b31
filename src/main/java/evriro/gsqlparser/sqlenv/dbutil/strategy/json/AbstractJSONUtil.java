package evriro.gsqlparser.sqlenv.dbutil.strategy.json;

import evriro.gsqlparser.sqlenv.TSQLDataSource;
import evriro.gsqlparser.sqlenv.constant.DbOperator;
import evriro.gsqlparser.sqlenv.dbutil.DbUtilService;
import evriro.gsqlparser.sqlenv.operation.strategy.json.AbstractJSONExport;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * JSON export of a live database's metadata, in the layout SqlflowSQLEnv reads. A subclass gives
 * the SQL of each step from the SQL files of a database type (see AbstractJSONExport for what each
 * returns); the export runs them through AbstractJSONExport.
 */
public abstract class AbstractJSONUtil implements DbUtilService {
    /** The key of the JSON text in the map that export returns. */
    public static final String JSON_KEY = "json";

    protected abstract String dbLinksSql(String dbType) throws Exception;

    protected abstract String synonymsSql(String dbType, String dbName) throws Exception;

    protected abstract String databasesSql(String dbType) throws Exception;

    protected abstract String tablesSql(String dbType, String dbName) throws Exception;

    protected abstract String queriesSql(String dbType, String dbName) throws Exception;

    protected abstract String queriesPSql(String dbType, String dbName) throws Exception;

    /**
     * One map {json: text} with the metadata of dbName, or of every database when dbName is null.
     * operatorName is the database type that names the SQL files (mysql, postgres, ..., also
     * accepted with the 2JSON suffix); null takes the data source's category. A failure is an
     * IllegalStateException that says why.
     */
    @Override
    public List<Map<String, String>> export(TSQLDataSource datasource, String dbName, String operatorName) {
        String dbType = operatorName == null || operatorName.isEmpty() ? datasource.getDbCategory()
                : operatorName.endsWith(DbOperator.TOJSON) ? operatorName.substring(0, operatorName.length() - DbOperator.TOJSON.length())
                : operatorName;
        try {
            return Collections.singletonList(Collections.singletonMap(JSON_KEY, jsonExport(dbType).exportJSON(datasource, dbName)));
        } catch (Exception e) {
            throw new IllegalStateException("JSON export of " + dbType + (dbName == null ? "" : " database " + dbName)
                    + " failed: " + e.getMessage(), e);
        }
    }

    /** The export that runs this utility's SQL of dbType; a vendor with an export of its own gives that. */
    protected AbstractJSONExport jsonExport(String dbType) {
        return new AbstractJSONExport() {
            protected String dbLinksSql(TSQLDataSource ds, String database) throws Exception {
                return AbstractJSONUtil.this.dbLinksSql(dbType);
            }

            protected String synonymsSql(TSQLDataSource ds, String database) throws Exception {
                return AbstractJSONUtil.this.synonymsSql(dbType, database);
            }

            protected String databasesSql(TSQLDataSource ds) throws Exception {
                return AbstractJSONUtil.this.databasesSql(dbType);
            }

            protected String tablesSql(TSQLDataSource ds, String database) throws Exception {
                return AbstractJSONUtil.this.tablesSql(dbType, database);
            }

            protected String queriesSql(TSQLDataSource ds, String database) throws Exception {
                return AbstractJSONUtil.this.queriesSql(dbType, database);
            }

            protected String queriesPSql(TSQLDataSource ds, String database) throws Exception {
                return AbstractJSONUtil.this.queriesPSql(dbType, database);
            }
        };
    }
}
