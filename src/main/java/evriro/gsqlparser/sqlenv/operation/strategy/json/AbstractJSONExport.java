package evriro.gsqlparser.sqlenv.operation.strategy.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.TSQLDataSource;
import evriro.gsqlparser.sqlenv.TSQLEnv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Exports a live database's metadata as JSON in the layout SqlflowSQLEnv reads. A subclass gives
 * the SQL of each step (null skips the step); its result columns are: databases (name); tables
 * (schema, table, type, column), ordered by table; queries, the views (schema, view, definition);
 * queries-p, the routines (schema, name, type, definition); synonyms (schema, name); dblinks
 * (name). Each ? in a SQL takes the database name as a parameter.
 */
public abstract class AbstractJSONExport {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    protected abstract String dbLinksSql(TSQLDataSource datasource, String database) throws Exception;

    protected abstract String synonymsSql(TSQLDataSource datasource, String database) throws Exception;

    protected abstract String databasesSql(TSQLDataSource datasource) throws Exception;

    protected abstract String tablesSql(TSQLDataSource datasource, String database) throws Exception;

    protected abstract String queriesSql(TSQLDataSource datasource, String database) throws Exception;

    protected abstract String queriesPSql(TSQLDataSource datasource, String database) throws Exception;

    /** Whether the database is exported; all are by default. */
    protected boolean acceptDatabase(TSQLDataSource datasource, String databaseName) {
        return true;
    }

    /** Whether the schema is exported; all are by default. */
    protected boolean acceptSchema(TSQLDataSource datasource, String databaseName, String schemaName) {
        return true;
    }

    /** The JSON of one database, or of every accepted one when database is null. */
    public String exportJSON(TSQLDataSource datasource, String database) throws Exception {
        Connection conn = datasource.getConnection();
        List<String> databases = new ArrayList<String>();
        if (database != null) {
            databases.add(database);
        } else {
            for (String[] row : query(conn, databasesSql(datasource), null)) databases.add(row[0]);
        }
        EDbVendor vendor = datasource.getVendor();
        boolean hasCatalog = TSQLEnv.supportCatalog(vendor), hasSchema = TSQLEnv.supportSchema(vendor);
        Map<String, Object> server = new LinkedHashMap<String, Object>();
        server.put("dbVendor", vendor.name());
        server.put("name", datasource.getDefaultServerName());
        List<Object> databaseList = new ArrayList<Object>();
        Map<String, Map<String, Object>> topSchemas = new LinkedHashMap<String, Map<String, Object>>();
        for (String db : databases) {
            if (!acceptDatabase(datasource, db)) continue;
            Map<String, Map<String, Object>> schemas = new LinkedHashMap<String, Map<String, Object>>();
            Map<String, Map<String, Object>> tables = new LinkedHashMap<String, Map<String, Object>>();
            for (String[] row : query(conn, tablesSql(datasource, db), db)) {
                Map<String, Object> table = table(datasource, db, schemas, tables, row, row[2] != null && row[2].toLowerCase(Locale.ROOT).contains("view"));
                if (table != null && row[3] != null) list(table, "columns").add(entry(vendor, row[3]));
            }
            for (String[] row : query(conn, queriesSql(datasource, db), db)) {
                Map<String, Object> view = table(datasource, db, schemas, tables, row, true);
                if (view != null) view.put("query", row[2]);
            }
            for (String[] row : query(conn, queriesPSql(datasource, db), db)) {
                Map<String, Object> schema = schema(datasource, db, schemas, row[0]);
                if (schema == null) continue;
                String type = row[2] == null ? "" : row[2].toLowerCase(Locale.ROOT);
                Map<String, Object> routine = entry(vendor, row[1]);
                routine.put("definition", row[3]);
                list(schema, type.contains("proc") ? "procedures" : type.contains("trig") ? "triggers" : "functions").add(routine);
            }
            for (String[] row : query(conn, synonymsSql(datasource, db), db)) {
                Map<String, Object> schema = schema(datasource, db, schemas, row[0]);
                if (schema != null) list(schema, "synonyms").add(entry(vendor, row[1]));
            }
            if (hasCatalog) {
                Map<String, Object> json = entry(vendor, db);
                if (hasSchema) {
                    json.put("schemas", new ArrayList<Object>(schemas.values()));
                } else {
                    for (Map<String, Object> schema : schemas.values()) merge(json, schema);
                }
                databaseList.add(json);
            } else {
                for (Map.Entry<String, Map<String, Object>> schema : schemas.entrySet()) {
                    merge(topSchemas.computeIfAbsent(schema.getKey(), AbstractJSONExport::entry), schema.getValue());
                }
            }
        }
        if (hasCatalog) {
            server.put("databases", databaseList);
        } else {
            server.put("schemas", new ArrayList<Object>(topSchemas.values()));
        }
        List<Object> dbLinks = new ArrayList<Object>();
        for (String[] row : query(conn, dbLinksSql(datasource, database), database)) dbLinks.add(entry(row[0]));
        if (!dbLinks.isEmpty()) server.put("dbLinks", dbLinks);
        return MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(server);
    }

    /** The table or view entry of the row's schema and name, made on first use. */
    private Map<String, Object> table(TSQLDataSource datasource, String db, Map<String, Map<String, Object>> schemas,
                                      Map<String, Map<String, Object>> tables, String[] row, boolean view) {
        Map<String, Object> schema = schema(datasource, db, schemas, row[0]);
        if (schema == null) return null;
        String key = row[0] + "\u0000" + row[1];
        Map<String, Object> table = tables.get(key);
        if (table == null) {
            table = entry(datasource.getVendor(), row[1]);
            table.put("type", view ? "view" : "table");
            table.put("columns", new ArrayList<Object>());
            list(schema, view ? "views" : "tables").add(table);
            tables.put(key, table);
        }
        return table;
    }

    private Map<String, Object> schema(TSQLDataSource datasource, String db, Map<String, Map<String, Object>> schemas, String name) {
        String schemaName = name == null ? TSQLEnv.DEFAULT_SCHEMA_NAME : TSQLEnv.delimitName(datasource.getVendor(), name);
        if (!schemas.containsKey(schemaName) && !acceptSchema(datasource, db, schemaName)) return null;
        return schemas.computeIfAbsent(schemaName, AbstractJSONExport::entry);
    }

    /** An entry named as the catalog stores the name (see TSQLEnv.delimitName). */
    private static Map<String, Object> entry(EDbVendor vendor, String name) {
        return entry(TSQLEnv.delimitName(vendor, name));
    }

    private static Map<String, Object> entry(String name) {
        Map<String, Object> entry = new LinkedHashMap<String, Object>();
        entry.put("name", name);
        return entry;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> map, String key) {
        return (List<Object>) map.computeIfAbsent(key, k -> new ArrayList<Object>());
    }

    /** Appends the lists of source to those of target. */
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> e : source.entrySet()) {
            if (e.getValue() instanceof List) list(target, e.getKey()).addAll((List<Object>) e.getValue());
        }
    }

    /** The rows of the SQL as strings, each ? bound to the database name; none for a null SQL. */
    private static List<String[]> query(Connection conn, String sql, String database) throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        if (sql == null) return rows;
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 1, n = sql.length() - sql.replace("?", "").length(); i <= n; i++) ps.setString(i, database);
            try (ResultSet rs = ps.executeQuery()) {
                int columns = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    String[] row = new String[Math.max(columns, 4)];
                    for (int i = 0; i < columns; i++) row[i] = rs.getString(i + 1);
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}
