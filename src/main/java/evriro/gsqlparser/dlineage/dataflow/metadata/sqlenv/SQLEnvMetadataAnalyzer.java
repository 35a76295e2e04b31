/*
 * Converts an in-memory SQL environment of catalogs, schemas, tables, views, packages and
 * procedures into a dataflow model that holds table, view, package and procedure entries.
 * analyzeMetadata resets the per-call lookup maps through init, then walks the tree from catalog
 * to schema to object. It hands each object to appendTable, appendOraclePackage or
 * appendProcedure, which build the model entries and record them in those maps, so a repeated full
 * name yields only one entry. Every created entry takes its id from the shared counter in the
 * current ModelBindingManager. A final pass moves any RelationRows column to the end of each
 * table's column list.
 */
package evriro.gsqlparser.dlineage.dataflow.metadata.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.metadata.MetadataAnalyzer;
import evriro.gsqlparser.dlineage.dataflow.model.ModelBindingManager;
import evriro.gsqlparser.dlineage.dataflow.model.xml.column;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.dlineage.dataflow.model.xml.oraclePackage;
import evriro.gsqlparser.dlineage.dataflow.model.xml.procedure;
import evriro.gsqlparser.dlineage.dataflow.model.xml.table;
import evriro.gsqlparser.dlineage.util.Pair3;
import evriro.gsqlparser.sqlenv.TSQLCatalog;
import evriro.gsqlparser.sqlenv.TSQLColumn;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLOraclePackage;
import evriro.gsqlparser.sqlenv.TSQLProcedure;
import evriro.gsqlparser.sqlenv.TSQLSchema;
import evriro.gsqlparser.sqlenv.TSQLSchemaObject;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.util.SQLUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Convert TSQLEnv to dataflow
 */
public class SQLEnvMetadataAnalyzer implements MetadataAnalyzer<TSQLEnv> {

    /**
     * Lookup caches keyed by the dot-joined full name from getFullName, built from the raw server,
     * database, schema, object and, for columns, column names (not lower-cased even when lower is
     * set). They stop a second entry being made for the same object and are cleared at the start
     * of each analysis.
     */
    private Map<String, procedure> procedureMap = new LinkedHashMap<String, procedure>();
    private Map<String, table> tableMap = new LinkedHashMap<String, table>();
    private Map<String, oraclePackage> oraclePackageMap = new LinkedHashMap<String, oraclePackage>();
    private Map<String, column> columnMap = new LinkedHashMap<String, column>();

    private EDbVendor vendor;
    /**
     * When true, database, schema, package, procedure and table names are stripped of quotes with
     * SQLUtil.trimColumnStringQuote and lower-cased before being stored on entries; column names
     * are stored exactly as given either way.
     */
    private boolean lower = false;

    public SQLEnvMetadataAnalyzer(boolean lower) {
        this.lower = lower;
    }

    /**
     * Builds a fresh dataflow for one environment. It is synchronized because the lookup maps are
     * instance state that each call clears and refills, so two concurrent calls on one analyzer
     * would otherwise mix their entries and dedup decisions.
     */
    @Override
    public synchronized dataflow analyzeMetadata(EDbVendor vendor0, TSQLEnv sqlenv) {
        init(vendor0);
        dataflow metadata = new dataflow();

        String server = sqlenv.getDefaultServerName();
        // The environment's own vendor wins over the argument when set; through supportCatalog and
        // supportSchema it decides how database and schema names are mapped onto each entry.
        EDbVendor vendor = vendor0;
        if (sqlenv.getDBVendor() != null) {
            vendor = sqlenv.getDBVendor();
        }
        boolean supportCatalog = TSQLEnv.supportCatalog(vendor);
        boolean supportSchema = TSQLEnv.supportSchema(vendor);

        // A null list at any level (catalogs, schemas, objects, columns) is skipped rather than
        // treated as an error, leaving an empty dataflow if there are no catalogs.
        List<TSQLCatalog> catalogList = sqlenv.getCatalogList();

        if (catalogList != null) {
            for (int i = 0; i < catalogList.size(); i++) {
                TSQLCatalog database = catalogList.get(i);
                String databaseName = database.getName();
                //database name is multipart identifier, use quote to keep database name in analyze
                if (SQLUtil.parseNames(databaseName).size() > 1) {
                    // For example a catalog name that SQLUtil.parseNames splits into two parts is
                    // wrapped in double quotes; with lower on, the append methods strip those
                    // quotes again before storing the database field.
                    databaseName = "\"" + databaseName + "\"";
                }
                List<TSQLSchema> schemaList = database.getSchemaList();
                if (schemaList != null) {
                    for (int j = 0; j < schemaList.size(); j++) {
                        TSQLSchema schema = schemaList.get(j);
                        String schemaName = schema.getName();
                        //schema name is multipart identifier, use quote to keep schema name in analyze
                        if (SQLUtil.parseNames(schemaName).size() > 1) {
                            schemaName = "\"" + schemaName + "\"";
                        }
                        List<TSQLSchemaObject> schemaObjectList = schema.getSchemaObjectList();
                        if (schemaObjectList != null) {
                            for (int k = 0; k < schemaObjectList.size(); k++) {
                                TSQLSchemaObject schemaObject = schemaObjectList.get(k);

                                // A table or view reaches the model only through its columns:
                                // appendTable creates the table on its first named column, so one
                                // with a null column list or with only empty column names never
                                // appears in the output.
                                if (schemaObject instanceof TSQLTable) {
                                    TSQLTable table = (TSQLTable) schemaObject;
                                    String tableName = table.getName();
                                    boolean isView = table.isView();
                                    List<TSQLColumn> columnList = table.getColumnList();
                                    if (columnList == null) continue;
                                    for (int l = 0; l < columnList.size(); l++) {
                                        TSQLColumn column = columnList.get(l);
                                        String columnName = column.getName();
                                        // Empty column names are skipped here, so they neither
                                        // create a column nor count as the column that creates the
                                        // table.
                                        if (SQLUtil.isEmpty(columnName)) continue;
                                        appendTable(vendor, supportCatalog, supportSchema,
                                                metadata, server, databaseName, schemaName, tableName, isView, columnName);
                                    }
                                }
                                // The package entry is created, or fetched if the same full name
                                // was already seen, before its members, so every member procedure
                                // is nested under that one package instead of the top-level list.
                                // Members are keyed by schema and their own name, not by the
                                // package name, so a member sharing its name with an earlier
                                // procedure in the same schema is not added again.
                                if (schemaObject instanceof TSQLOraclePackage) {
                                    TSQLOraclePackage tsqlOraclePackage = (TSQLOraclePackage) schemaObject;
                                    oraclePackage oraclePackage = appendOraclePackage(vendor, supportCatalog, supportSchema,
                                            metadata, server, databaseName, schemaName, tsqlOraclePackage);
                                    if (tsqlOraclePackage.getSchemaObjectList() != null) {
                                        for (TSQLSchemaObject p : tsqlOraclePackage.getSchemaObjectList()) {
                                            appendProcedure(vendor, supportCatalog, supportSchema,
                                                    metadata, server, databaseName, schemaName, p, oraclePackage);
                                        }
                                    }
                                }
                                // Standalone procedures pass a null package and so land in the
                                // dataflow's own procedure list.
                                if (schemaObject instanceof TSQLProcedure) {
                                    appendProcedure(vendor, supportCatalog, supportSchema,
                                            metadata, server, databaseName, schemaName, schemaObject, null);
                                }
                            }
                        }
                    }
                }
            }
        }
        //reorder columns for table::RelationRows is the last
        sortTableColumns(metadata);
        return metadata;
    }

    /**
     * Adds one procedure entry unless procedureMap already holds its full name. The package
     * argument, when not null, selects the package's procedure list instead of the dataflow's.
     */
    private void appendProcedure(EDbVendor vendor, boolean supportCatalog, boolean supportSchema,
                                 dataflow metadata, String server,
                                 String databaseName, String schemaName,
                                 TSQLSchemaObject schemaObject, oraclePackage _oraclePackage) {
        String name = schemaObject.getName();
        String procedureFullName = getFullName(server, databaseName, schemaName, name);
        if (!procedureMap.containsKey(procedureFullName)) {
            procedure _procedure = new procedure();
            // A server named DEFAULT_SERVER and database or schema names equal to DEFAULT (any
            // case) are placeholders and are left off the entry.
            if (server != null && !"DEFAULT_SERVER".equalsIgnoreCase(server)) {
                _procedure.setServer(server);
            }
            // Vendor capabilities decide the mapping: with catalogs and schemas, database and
            // schema are both copied; with catalogs only, the schema name is stored as the
            // database; with schemas only, just the schema is kept; with neither, no qualifier is
            // stored.
            if (supportCatalog && supportSchema) {
                if (databaseName != null && !"DEFAULT".equalsIgnoreCase(databaseName)) {
                    if (lower) {
                        _procedure.setDatabase(SQLUtil.trimColumnStringQuote(databaseName).toLowerCase());
                    } else {
                        _procedure.setDatabase(databaseName);
                    }
                }
                if (schemaName != null && !"DEFAULT".equalsIgnoreCase(schemaName)) {
                    if (lower) {
                        _procedure.setSchema(SQLUtil.trimColumnStringQuote(schemaName).toLowerCase());
                    } else {
                        _procedure.setSchema(schemaName);
                    }
                }
            } else if (supportCatalog) {
                if (schemaName != null && !"DEFAULT".equalsIgnoreCase(schemaName)) {
                    if (lower) {
                        _procedure.setDatabase(SQLUtil.trimColumnStringQuote(schemaName).toLowerCase());
                    } else {
                        _procedure.setDatabase(schemaName);
                    }
                }
            } else {
                if (supportSchema) {
                    if (schemaName != null && !"DEFAULT".equalsIgnoreCase(schemaName)) {
                        if (lower) {
                            _procedure.setSchema(SQLUtil.trimColumnStringQuote(schemaName).toLowerCase());
                        } else {
                            _procedure.setSchema(schemaName);
                        }
                    }
                }
            }
            if (lower) {
                _procedure.setName(SQLUtil.trimColumnStringQuote(name).toLowerCase());
            } else {
                _procedure.setName(name);
            }

            // Qualifies the name innermost first: database sales, schema dbo and name p1 give
            // dbo.p1 and then sales.dbo.p1; in catalog-only mode schema hr is stored as the
            // database, giving hr.p1.
            if (supportSchema && !SQLUtil.isEmpty(_procedure.getSchema()) &&
                    !"DEFAULT".equalsIgnoreCase(_procedure.getSchema())) {
                _procedure.setName(_procedure.getSchema() + "." + _procedure.getName());
            }
            if (supportCatalog && !SQLUtil.isEmpty(_procedure.getDatabase()) &&
                    !"DEFAULT".equalsIgnoreCase(_procedure.getDatabase())) {
                _procedure.setName(_procedure.getDatabase() + "." + _procedure.getName());
            }
            // Pre-increments the counter shared by tables, columns, packages and procedures on the
            // current ModelBindingManager, so ids keep rising across all entry kinds; init makes
            // sure a manager exists before this runs.
            _procedure.setId(String.valueOf(++ModelBindingManager.get().TABLE_COLUMN_ID));
            if (ModelBindingManager.getGlobalSqlInfo() != null) {
                // When global SQL info is set, the coordinate is two Pair3 values of -1, -1 and
                // the index of the global hash, joined by a comma; otherwise no coordinate is set.
                _procedure.setCoordinate(new Pair3(-1L, -1L, ModelBindingManager.getGlobalSqlInfo().getIndexOf(ModelBindingManager.getGlobalHash())) + "," + new Pair3(-1L, -1L, ModelBindingManager.getGlobalSqlInfo().getIndexOf(ModelBindingManager.getGlobalHash())));
            }
            // The type string is the data object type's enum constant name with every "dot"
            // substring removed, then lower-cased.
            _procedure.setType(schemaObject.getDataObjectType().name().replace("dot", "").toLowerCase());
            if (_oraclePackage != null) {
                _oraclePackage.getProcedures().add(_procedure);
            } else {
                metadata.getProcedures().add(_procedure);
            }
            procedureMap.put(procedureFullName, _procedure);
        }
    }

    /**
     * Follows the same qualification, id and coordinate steps as appendProcedure but adds to the
     * dataflow's package list. It returns the stored package, whether new or already mapped to
     * this full name, so callers attach members to a single instance.
     */
    private oraclePackage appendOraclePackage(EDbVendor vendor, boolean supportCatalog, boolean supportSchema,
                                              dataflow metadata, String server,
                                              String databaseName, String schemaName,
                                              TSQLOraclePackage schemaObject) {
        String name = schemaObject.getName();
        String oraclePackageFullName = getFullName(server, databaseName, schemaName, name);
        if (!oraclePackageMap.containsKey(oraclePackageFullName)) {
            oraclePackage _oraclePackage = new oraclePackage();
            if (server != null && !"DEFAULT_SERVER".equalsIgnoreCase(server)) {
                _oraclePackage.setServer(server);
            }
            if (supportCatalog && supportSchema) {
                if (databaseName != null && !"DEFAULT".equalsIgnoreCase(databaseName)) {
                    if (lower) {
                        _oraclePackage.setDatabase(SQLUtil.trimColumnStringQuote(databaseName).toLowerCase());
                    } else {
                        _oraclePackage.setDatabase(databaseName);
                    }
                }
                if (schemaName != null && !"DEFAULT".equalsIgnoreCase(schemaName)) {
                    if (lower) {
                        _oraclePackage.setSchema(SQLUtil.trimColumnStringQuote(schemaName).toLowerCase());
                    } else {
                        _oraclePackage.setSchema(schemaName);
                    }
                }
            } else if (supportCatalog) {
                if (schemaName != null && !"DEFAULT".equalsIgnoreCase(schemaName)) {
                    if (lower) {
                        _oraclePackage.setDatabase(SQLUtil.trimColumnStringQuote(schemaName).toLowerCase());
                    } else {
                        _oraclePackage.setDatabase(schemaName);
                    }
                }
            } else {
                if (supportSchema) {
                    if (schemaName != null && !"DEFAULT".equalsIgnoreCase(schemaName)) {
                        if (lower) {
                            _oraclePackage.setSchema(SQLUtil.trimColumnStringQuote(schemaName).toLowerCase());
                        } else {
                            _oraclePackage.setSchema(schemaName);
                        }
                    }
                }
            }
            if (lower) {
                _oraclePackage.setName(SQLUtil.trimColumnStringQuote(name).toLowerCase());
            } else {
                _oraclePackage.setName(name);
            }

            if (supportSchema && !SQLUtil.isEmpty(_oraclePackage.getSchema()) &&
                    !"DEFAULT".equalsIgnoreCase(_oraclePackage.getSchema())) {
                _oraclePackage.setName(_oraclePackage.getSchema() + "." + _oraclePackage.getName());
            }
            if (supportCatalog && !SQLUtil.isEmpty(_oraclePackage.getDatabase()) &&
                    !"DEFAULT".equalsIgnoreCase(_oraclePackage.getDatabase())) {
                _oraclePackage.setName(_oraclePackage.getDatabase() + "." + _oraclePackage.getName());
            }
            _oraclePackage.setId(String.valueOf(++ModelBindingManager.get().TABLE_COLUMN_ID));
            if (ModelBindingManager.getGlobalSqlInfo() != null) {
                _oraclePackage.setCoordinate(new Pair3(-1L, -1L, ModelBindingManager.getGlobalSqlInfo().getIndexOf(ModelBindingManager.getGlobalHash())) + "," + new Pair3(-1L, -1L, ModelBindingManager.getGlobalSqlInfo().getIndexOf(ModelBindingManager.getGlobalHash())));
            }
            metadata.getPackages().add(_oraclePackage);
            oraclePackageMap.put(oraclePackageFullName, _oraclePackage);
        }
        return oraclePackageMap.get(oraclePackageFullName);
    }

    /**
     * Clears the maps from any earlier call so deduplication starts empty, and creates a
     * ModelBindingManager when none is set, because every append method reads the id counter from
     * it and would fail without one.
     */
    private void init(EDbVendor vendor) {
        this.vendor = vendor;
        procedureMap.clear();
        tableMap.clear();
        oraclePackageMap.clear();
        columnMap.clear();

        if (ModelBindingManager.get() == null) {
            ModelBindingManager.set(new ModelBindingManager());
        }
    }

    private void sortTableColumns(dataflow metadata) {
        //move RelationRows to last
        // The comparator only pushes RelationRows to the end. Collections.sort is stable, so all
        // other columns keep their insertion order.
        Comparator<column> relationRowsLast = new Comparator<column>() {
            @Override
            public int compare(column o1, column o2) {
                if (o1.getName().equalsIgnoreCase("RelationRows")) return 1;
                if (o2.getName().equalsIgnoreCase("RelationRows")) return -1;
                return 0;
            }
        };
        // Views and result sets are reordered as well; a null list is skipped, and each table's
        // own column list is sorted in place.
        for (List<table> tables : Arrays.asList(metadata.getTables(), metadata.getViews(), metadata.getResultsets())) {
            if (tables == null) continue;
            for (table table : tables) {
                Collections.sort(table.getColumns(), relationRowsLast);
            }
        }
    }

    /**
     * Called once per column: the first call for a table full name creates the table or view, and
     * every call adds its column unless that full column name was already added.
     */
    private void appendTable(EDbVendor vendor, boolean supportCatalog, boolean supportSchema,
                             dataflow metadata, String server, String databaseName, String schemaName, String tableName, boolean isView, String columnName) {
        String tableFullName = getFullName(server, databaseName, schemaName, tableName);
        // Table naming repeats the procedure rules: placeholders dropped, database and schema
        // mapped by vendor support, then the name prefixed with schema and database.
        if (!tableMap.containsKey(tableFullName)) {
            table _table = new table();
            if (server != null && !"DEFAULT_SERVER".equalsIgnoreCase(server)) {
                _table.setServer(server);
            }
            if (supportCatalog && supportSchema) {
                if (databaseName != null && !"DEFAULT".equalsIgnoreCase(databaseName)) {
                    if (lower) {
                        _table.setDatabase(SQLUtil.trimColumnStringQuote(databaseName).toLowerCase());
                    } else {
                        _table.setDatabase(databaseName);
                    }
                }
                if (schemaName != null && !"DEFAULT".equalsIgnoreCase(schemaName)) {
                    if (lower) {
                        _table.setSchema(SQLUtil.trimColumnStringQuote(schemaName).toLowerCase());
                    } else {
                        _table.setSchema(schemaName);
                    }
                }
            } else if (supportCatalog) {
                if (schemaName != null && !"DEFAULT".equalsIgnoreCase(schemaName)) {
                    if (lower) {
                        _table.setDatabase(SQLUtil.trimColumnStringQuote(schemaName).toLowerCase());
                    } else {
                        _table.setDatabase(schemaName);
                    }
                }
            } else {
                if (supportSchema) {
                    if (schemaName != null && !"DEFAULT".equalsIgnoreCase(schemaName)) {
                        if (lower) {
                            _table.setSchema(SQLUtil.trimColumnStringQuote(schemaName).toLowerCase());
                        } else {
                            _table.setSchema(schemaName);
                        }
                    }
                }
            }
            if (lower) {
                _table.setName(SQLUtil.trimColumnStringQuote(tableName).toLowerCase());
            } else {
                _table.setName(tableName);
            }
            if (supportSchema && !SQLUtil.isEmpty(_table.getSchema()) &&
                    !"DEFAULT".equalsIgnoreCase(_table.getSchema())) {
                _table.setName(_table.getSchema() + "." + _table.getName());
            }
            if (supportCatalog && !SQLUtil.isEmpty(_table.getDatabase()) &&
                    !"DEFAULT".equalsIgnoreCase(_table.getDatabase())) {
                _table.setName(_table.getDatabase() + "." + _table.getName());
            }

            _table.setId(String.valueOf(++ModelBindingManager.get().TABLE_COLUMN_ID));
            if (ModelBindingManager.getGlobalSqlInfo() != null) {
                _table.setCoordinate(new Pair3(-1L, -1L, ModelBindingManager.getGlobalSqlInfo().getIndexOf(ModelBindingManager.getGlobalHash())) + "," + new Pair3(-1L, -1L, ModelBindingManager.getGlobalSqlInfo().getIndexOf(ModelBindingManager.getGlobalHash())));
            }
            // isView picks both the type string and whether the entry goes to the views or the
            // tables list.
            if (isView) {
                _table.setType("view");
                metadata.getViews().add(_table);
            } else {
                _table.setType("table");
                metadata.getTables().add(_table);
            }
            tableMap.put(tableFullName, _table);
        }
        // Fetched from the map so later columns attach to the entry created by the first column,
        // even when this call created nothing.
        table _table = tableMap.get(tableFullName);
        // The column key adds the raw column name to the table's parts, so names differing only in
        // case count as separate columns.
        String columnFullName = getFullName(server, databaseName, schemaName, tableName, columnName);
        if (!columnMap.containsKey(columnFullName)) {
            column _column = new column();
            _column.setId(String.valueOf(++ModelBindingManager.get().TABLE_COLUMN_ID));
            _column.setName(columnName);
            // RelationRows is marked as a system column; sortTableColumns later moves it to the
            // end of its table.
            if ("RelationRows".equalsIgnoreCase(columnName)) {
                _column.setSource("system");
            }
            if (ModelBindingManager.getGlobalSqlInfo() != null) {
                _column.setCoordinate(new Pair3(-1L, -1L, ModelBindingManager.getGlobalSqlInfo().getIndexOf(ModelBindingManager.getGlobalHash())) + "," + new Pair3(-1L, -1L, ModelBindingManager.getGlobalSqlInfo().getIndexOf(ModelBindingManager.getGlobalHash())));
            }
            _table.getColumns().add(_column);
            columnMap.put(columnFullName, _column);
        }
    }

    /**
     * Joins the parts with dots: ("srv", "db", "dbo", "t") gives srv.db.dbo.t. A null part is
     * appended as the text null by StringBuilder, and no parts give an empty string.
     */
    private String getFullName(String... identifiers) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < identifiers.length; i++) {
            b.append(identifiers[i]);
            if (i < identifiers.length - 1) {
                b.append(".");
            }
        }
        return b.toString();
    }

}
