package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategyFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

/**
 * A live database: its connection settings, a JDBC connection opened through the vendor's
 * DbStrategyFactory connector, and, as an environment, the metadata read from that connection by
 * initSQLEnv(). System databases and schemas are left out.
 */
public class TSQLDataSource extends TSQLEnv {
    protected Connection connection;
    protected Logger logger = Logger.getLogger(getClass().getName());

    private final String hostName;
    private final String port;
    private final String account;
    private final String password;
    private final String database;
    private String dbType;
    private final Set<String> systemDatabases = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

    /**
     * port and database may be null: the connector then uses the vendor's default port and no
     * database.
     */
    public TSQLDataSource(EDbVendor dbVendor, String hostName, String port, String account, String password, String database) {
        super(dbVendor);
        this.hostName = hostName;
        this.port = port;
        this.account = account;
        this.password = password;
        this.database = database;
        this.dbType = connectKey(dbVendor);
        systemDatabases.addAll(defaultSystemDatabases(dbVendor));
    }

    public EDbVendor getVendor() {
        return getDBVendor();
    }

    public String getHostName() {
        return hostName;
    }

    public String getPort() {
        return port;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getDatabase() {
        return database;
    }

    /** The DbStrategyFactory key of the connector: mySQLV8 for MySQL unless set to mySQLV5. */
    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    /**
     * The DbUtilFactory key of the vendor (mysql, postgres, mssql, ...), which also names the
     * folder of its SQL files.
     */
    public String getDbCategory() {
        switch (getDBVendor()) {
            case dbvpostgresql:
                return "postgres";
            case dbvazuresql:
            case dbvsybase:
                return "mssql";
            default:
                return getDBVendor().name().substring(3);
        }
    }

    /** Databases (or schemas) that initSQLEnv leaves out, compared ignoring case. */
    public void setSystemDatabases(String... names) {
        systemDatabases.addAll(Arrays.asList(names));
    }

    /** The open connection, opened on first use and again after it was closed. */
    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = null;
            toConnect();
        }
        return connection;
    }

    /** Opens the connection through the vendor's connector; failures name the target. */
    protected void toConnect() throws SQLException {
        DbStrategy strategy = dbType == null ? null : DbStrategyFactory.getInstance().getDbStrategy(dbType);
        if (strategy == null) {
            throw new SQLException("No connector for " + getDBVendor() + (dbType == null ? "" : " (" + dbType + ")"));
        }
        try {
            connection = strategy.getDbConnect().toConnect(this);
        } catch (Exception e) {
            Throwable cause = e;
            while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
            throw new SQLException("Cannot connect to " + dbType + " at " + hostName + (port == null ? "" : ":" + port)
                    + (database == null ? "" : "/" + database) + " as " + account + ": " + e.getMessage()
                    + (cause == e ? "" : " (" + cause + ")"), e instanceof SQLException ? ((SQLException) e).getSQLState() : null, e);
        }
    }

    /**
     * Reads every table and view with its columns through JDBC DatabaseMetaData. A catalog that
     * the vendor's names do not carry becomes the schema level (MySQL databases) or is dropped.
     * Names keep the case the catalog stores (delimitName).
     */
    @Override
    public void initSQLEnv() {
        try {
            DatabaseMetaData metaData = getConnection().getMetaData();
            try (ResultSet rs = metaData.getTables(null, null, "%", new String[]{"TABLE", "VIEW"})) {
                while (rs.next()) {
                    TSQLTable table = createTable(rs.getString("TABLE_CAT"), rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME"));
                    if (table != null) table.setView("VIEW".equalsIgnoreCase(rs.getString("TABLE_TYPE")));
                }
            }
            try (ResultSet rs = metaData.getColumns(null, null, "%", "%")) {
                while (rs.next()) {
                    TSQLTable table = createTable(rs.getString("TABLE_CAT"), rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME"));
                    if (table != null) table.addColumn(delimitName(getDBVendor(), rs.getString("COLUMN_NAME")));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the metadata of " + getDBVendor() + ": " + e.getMessage(), e);
        }
    }

    private TSQLTable createTable(String catalogName, String schemaName, String tableName) {
        String db = catalogName == null || catalogName.isEmpty() ? null : delimitName(getDBVendor(), catalogName);
        String sch = schemaName == null || schemaName.isEmpty() ? null : delimitName(getDBVendor(), schemaName);
        boolean hasCatalog = supportCatalog(getDBVendor()), hasSchema = supportSchema(getDBVendor());
        String catalog = hasCatalog && hasSchema && db != null ? db : DEFAULT_DB_NAME;
        String schema = hasCatalog && hasSchema ? sch : hasCatalog ? (db != null ? db : sch) : hasSchema ? (sch != null ? sch : db) : null;
        if (schema == null) schema = DEFAULT_SCHEMA_NAME;
        if (systemDatabases.contains(catalog) || systemDatabases.contains(schema)) return null;
        return getSQLCatalog(catalog, true).getSchema(schema, true).createTable(delimitName(getDBVendor(), tableName));
    }

    private static String connectKey(EDbVendor vendor) {
        switch (vendor) {
            case dbvmysql:
                return "mySQLV8";
            case dbvpostgresql:
            case dbvoracle:
            case dbvmssql:
            case dbvazuresql:
            case dbvsnowflake:
            case dbvdb2:
            case dbvnetezza:
            case dbvteradata:
            case dbvgreenplum:
            case dbvredshift:
            case dbvhive:
            case dbvimpala:
                return vendor.name().substring(3);
            default:
                return null;
        }
    }

    private static Set<String> defaultSystemDatabases(EDbVendor vendor) {
        switch (vendor) {
            case dbvmysql:
                return Set.of("information_schema", "mysql", "performance_schema", "sys");
            case dbvpostgresql:
            case dbvgreenplum:
            case dbvredshift:
                return Set.of("information_schema", "pg_catalog", "pg_toast");
            case dbvmssql:
            case dbvazuresql:
                return Set.of("INFORMATION_SCHEMA", "sys", "master", "model", "msdb", "tempdb");
            case dbvoracle:
                return Set.of("SYS", "SYSTEM");
            default:
                return Collections.singleton("INFORMATION_SCHEMA");
        }
    }
}
