package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.util.SQLUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The metadata of one server: catalogs, schemas, tables with columns, and routines, as the parser
 * and the lineage look them up. A subclass fills it in initSQLEnv().
 * <p>
 * Names are looked up by the vendor's identifier rules (SQLUtil). A name has up to three parts,
 * catalog.schema.object; a vendor without catalogs (Oracle) or without schemas (MySQL, where a
 * database is a schema) keeps that level under the placeholder "DEFAULT". Missing leading parts
 * take the default catalog and schema; where no default is set, every catalog or schema is
 * searched.
 */
public abstract class TSQLEnv {
    public static final String DEFAULT_SERVER_NAME = "DEFAULT_SERVER";
    public static final String DEFAULT_DB_NAME = "DEFAULT";
    public static final String DEFAULT_SCHEMA_NAME = "DEFAULT";

    private final EDbVendor dbVendor;
    private String defaultServerName = DEFAULT_SERVER_NAME;
    private String defaultCatalogName;
    private String defaultSchemaName;

    /** Catalogs by normal name, in the order they were added. */
    private final Map<String, TSQLCatalog> catalogMap = Collections.synchronizedMap(new LinkedHashMap<String, TSQLCatalog>());
    /** Every schema object by its normal qualified name and type. */
    private final Map<String, TSQLSchemaObject> schemaObjectMap = new ConcurrentHashMap<String, TSQLSchemaObject>();

    public TSQLEnv(EDbVendor dbVendor) {
        this.dbVendor = dbVendor;
    }

    /** Loads the metadata into this environment. */
    public abstract void initSQLEnv();

    public EDbVendor getDBVendor() {
        return dbVendor;
    }

    public String getDefaultServerName() {
        return defaultServerName;
    }

    public void setDefaultServerName(String defaultServerName) {
        this.defaultServerName = defaultServerName;
    }

    /** The catalog (database) that names without one refer to; null when none is set. */
    public String getDefaultCatalogName() {
        return defaultCatalogName;
    }

    public void setDefaultCatalogName(String defaultCatalogName) {
        this.defaultCatalogName = defaultCatalogName;
    }

    /** The schema that names without one refer to; null when none is set. */
    public String getDefaultSchemaName() {
        return defaultSchemaName;
    }

    public void setDefaultSchemaName(String defaultSchemaName) {
        this.defaultSchemaName = defaultSchemaName;
    }

    /** Called by the TSQLCatalog constructor; the first catalog of a name is kept. */
    void doAddCatalog(TSQLCatalog sqlCatalog) {
        catalogMap.putIfAbsent(catalogKey(sqlCatalog.getName()), sqlCatalog);
    }

    /** Called by TSQLSchema for each object it holds, under the object's qualified name. */
    void putSchemaObject(String qualifiedName, TSQLSchemaObject schemaObject) {
        schemaObjectMap.put(objectKey(qualifiedName, schemaObject.getDataObjectType()), schemaObject);
    }

    public List<TSQLCatalog> getCatalogList() {
        synchronized (catalogMap) {
            return new ArrayList<TSQLCatalog>(catalogMap.values());
        }
    }

    public synchronized TSQLCatalog getSQLCatalog(String catalogName, boolean createIfNotExist) {
        TSQLCatalog result = catalogMap.get(catalogKey(catalogName));
        if (result == null && createIfNotExist) {
            result = new TSQLCatalog(this, catalogName);
        }
        return result;
    }

    public TSQLCatalog createSQLCatalog(String catalogName) {
        return getSQLCatalog(catalogName, true);
    }

    public TSQLTable searchTable(String qualifiedName) {
        return (TSQLTable) searchSchemaObject(qualifiedName, ESQLDataObjectType.dotTable);
    }

    public TSQLTable searchTable(TObjectName tableName) {
        return tableName == null ? null : searchTable(tableName.toString());
    }

    public TSQLFunction searchFunction(String qualifiedName) {
        return (TSQLFunction) searchSchemaObject(qualifiedName, ESQLDataObjectType.dotFunction);
    }

    /** The object of that type named by a plain, partly or fully qualified name, or null. */
    public TSQLSchemaObject searchSchemaObject(String qualifiedName, ESQLDataObjectType dataObjectType) {
        return findSchemaObject(qualifiedName, dataObjectType);
    }

    private TSQLSchemaObject findSchemaObject(String qualifiedName, ESQLDataObjectType dataObjectType) {
        String[] name = resolveName(qualifiedName);
        if (name == null) return null;
        for (TSQLCatalog catalog : name[0] == null ? getCatalogList() : listOf(getSQLCatalog(name[0], false))) {
            for (TSQLSchema schema : name[1] == null ? catalog.getSchemaList() : listOf(catalog.getSchema(name[1], false))) {
                TSQLSchemaObject result = schemaObjectMap.get(objectKey(schema.getQualifiedName() + "." + name[2], dataObjectType));
                if (result != null) return result;
            }
        }
        return null;
    }

    public TSQLColumn getColumnInTable(String tableName, String columnName) {
        TSQLTable table = searchTable(tableName);
        return table == null ? null : table.getColumn(columnName);
    }

    /** The table of that name; when there is none and createIfNotExist, a new one. */
    public TSQLTable addTable(String qualifiedName, boolean createIfNotExist) {
        return (TSQLTable) addSchemaObject(qualifiedName, ESQLDataObjectType.dotTable, createIfNotExist);
    }

    /** As addTable, and marks the table as a view. */
    public TSQLTable addView(String qualifiedName, boolean createIfNotExist) {
        TSQLTable view = addTable(qualifiedName, createIfNotExist);
        if (view != null && createIfNotExist) view.setView(true);
        return view;
    }

    public TSQLFunction addFunction(String qualifiedName, boolean createIfNotExist) {
        return (TSQLFunction) addSchemaObject(qualifiedName, ESQLDataObjectType.dotFunction, createIfNotExist);
    }

    public TSQLProcedure addProcedure(String qualifiedName, boolean createIfNotExist) {
        return (TSQLProcedure) addSchemaObject(qualifiedName, ESQLDataObjectType.dotProcedure, createIfNotExist);
    }

    private synchronized TSQLSchemaObject addSchemaObject(String qualifiedName, ESQLDataObjectType dataObjectType, boolean createIfNotExist) {
        TSQLSchemaObject result = findSchemaObject(qualifiedName, dataObjectType);
        if (result != null || !createIfNotExist) return result;
        String[] name = resolveName(qualifiedName);
        if (name == null) return null;
        TSQLCatalog catalog = getSQLCatalog(name[0] == null ? DEFAULT_DB_NAME : name[0], true);
        TSQLSchema schema = catalog.getSchema(name[1] == null ? DEFAULT_SCHEMA_NAME : name[1], true);
        return schema.createSchemaObject(name[2], dataObjectType);
    }

    /**
     * Catalog, schema and object name for this vendor. A leading part that is missing or empty
     * ({@code db..t}) takes the default, null when there is none; a part beyond the catalog (a
     * server name) is ignored.
     */
    private String[] resolveName(String qualifiedName) {
        List<String> parts = SQLUtil.parseNames(dbVendor == EDbVendor.dbvbigquery // `p.d.t` is p.d.t
                ? normalizeIdentifier(dbVendor, ESQLDataObjectType.dotUnknown, qualifiedName) : qualifiedName);
        if (parts.isEmpty() || parts.get(parts.size() - 1).isEmpty()) return null;
        int i = parts.size() - 2;
        String catalog = DEFAULT_DB_NAME, schema = DEFAULT_SCHEMA_NAME;
        if (supportSchema(dbVendor)) {
            schema = part(parts, i--, defaultSchemaName);
        }
        if (supportCatalog(dbVendor)) {
            String database = part(parts, i, defaultCatalogName);
            if (supportSchema(dbVendor)) catalog = database;
            else schema = database;
        }
        return new String[]{catalog, schema, parts.get(parts.size() - 1)};
    }

    private static String part(List<String> parts, int index, String defaultName) {
        return index >= 0 && !parts.get(index).isEmpty() ? parts.get(index) : defaultName;
    }

    private static <T> List<T> listOf(T item) {
        return item == null ? Collections.<T>emptyList() : Collections.singletonList(item);
    }

    private String catalogKey(String catalogName) {
        return normalizeIdentifier(dbVendor, ESQLDataObjectType.dotCatalog, catalogName);
    }

    private String objectKey(String qualifiedName, ESQLDataObjectType dataObjectType) {
        return normalizeIdentifier(dbVendor, dataObjectType, qualifiedName) + "$" + dataObjectType;
    }

    /** True when the text is one name in the vendor's identifier quotes. */
    public static boolean isDelimitedIdentifier(EDbVendor dbVendor, String identifier) {
        return SQLUtil.isDelimitedIdentifier(dbVendor, identifier);
    }

    /** The vendor's normal form of a name of that kind (see SQLUtil.getIdentifierNormalName). */
    public static String normalizeIdentifier(EDbVendor dbVendor, ESQLDataObjectType dataObjectType, String identifier) {
        return SQLUtil.getIdentifierNormalName(dbVendor, identifier, dataObjectType);
    }

    /**
     * A name as a database catalog stores it, in quotes where the vendor would read it unquoted
     * as another name (PostgreSQL {@code Orders}, a name with a dot), so that it keeps its identity
     * when it is normalized.
     */
    public static String delimitName(EDbVendor dbVendor, String name) {
        if (name == null) return null;
        String q = isDelimitedIdentifier(dbVendor, "\"a\"") ? "\"" : "`";
        String quoted = q + name.replace(q, q + q) + q;
        return compareIdentifier(dbVendor, ESQLDataObjectType.dotUnknown, name, quoted) ? name : quoted;
    }

    /** True when both names denote the same object of that kind for the vendor. */
    public static boolean compareIdentifier(EDbVendor dbVendor, ESQLDataObjectType dataObjectType, String identifier1, String identifier2) {
        return SQLUtil.compareIdentifier(dbVendor, dataObjectType, identifier1, identifier2);
    }

    /** True when names of the vendor can carry a catalog (database) part. */
    public static boolean supportCatalog(EDbVendor dbVendor) {
        switch (dbVendor) {
            case dbvoracle:
            case dbvdb2:
            case dbvhana:
            case dbvdax:
                return false;
            default:
                return true;
        }
    }

    /** True when names of the vendor can carry a schema part. */
    public static boolean supportSchema(EDbVendor dbVendor) {
        switch (dbVendor) {
            case dbvmysql:
            case dbvhive:
            case dbvimpala:
            case dbvsparksql:
            case dbvteradata:
            case dbvdax:
                return false;
            default:
                return true;
        }
    }

    /**
     * True when the parts of subObjectName equal the last parts of wholeObjectName: {@code t} and
     * {@code s.t} both match {@code db.s.t}. The last part is compared as dataObjectType.
     */
    public static boolean matchSubObjectNameToWhole(EDbVendor dbVendor, ESQLDataObjectType dataObjectType, String subObjectName, String wholeObjectName) {
        if (subObjectName == null || wholeObjectName == null) return false;
        List<String> sub = SQLUtil.parseNames(subObjectName), whole = SQLUtil.parseNames(wholeObjectName);
        if (sub.size() > whole.size()) return false;
        for (int i = 1; i <= sub.size(); i++) {
            ESQLDataObjectType type = i == 1 ? dataObjectType : ESQLDataObjectType.dotUnknown;
            if (!compareIdentifier(dbVendor, type, sub.get(sub.size() - i), whole.get(whole.size() - i))) return false;
        }
        return true;
    }

    /** The last part of a qualified name: {@code t.c} gives {@code c}. */
    public static String getObjectName(String qualifiedName) {
        if (qualifiedName == null) return null;
        List<String> parts = SQLUtil.parseNames(qualifiedName);
        return parts.get(parts.size() - 1);
    }
}
