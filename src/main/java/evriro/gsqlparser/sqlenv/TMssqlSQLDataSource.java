package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A SQL Server data source with the databases and schemas to export: entries are "db" (every
 * schema of it) or "db/schema".
 */
public class TMssqlSQLDataSource extends TSQLDataSource {
    private final List<String> extractedDatabaseSchemas = new ArrayList<String>();
    private final List<String> excludedDatabaseSchemas = new ArrayList<String>();

    public TMssqlSQLDataSource(String hostName, String port, String account, String password, String database) {
        super(EDbVendor.dbvmssql, hostName, port, account, password, database);
    }

    public TMssqlSQLDataSource(String hostName, String port, String account, String password) {
        this(hostName, port, account, password, null);
    }

    /** Only these are exported; empty means all. */
    public Collection<String> getExtractedDatabaseSchemas() {
        return extractedDatabaseSchemas;
    }

    public void setExtractedDatabaseSchemas(Collection<String> databaseSchemas) {
        extractedDatabaseSchemas.clear();
        extractedDatabaseSchemas.addAll(databaseSchemas);
    }

    /** These are not exported. */
    public Collection<String> getExcludedDatabaseSchemas() {
        return excludedDatabaseSchemas;
    }

    public void setExcludedDatabaseSchemas(Collection<String> databaseSchemas) {
        excludedDatabaseSchemas.clear();
        excludedDatabaseSchemas.addAll(databaseSchemas);
    }
}
