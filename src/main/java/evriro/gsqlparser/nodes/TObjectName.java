package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.sqlenv.TSQLEnv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A possibly qualified name, server.database.schema.object.part, made of its name tokens (dots
 * left out). Which token plays which role follows the object type, read from the right: a column
 * (and a name of unknown type) ends with the part (column) after its object (table); a schema
 * ends with the schema, a database with the database, a server with the server; every other
 * type ends with the object. So column t.c has object t and part c, table s.t has schema s and
 * object t. The roles are set again when setDbObjectType changes the type; the token setters
 * override single roles.
 */
public class TObjectName extends TParseTreeNode {

    /** the legacy integer object type codes of setObjectType(int) */
    private static final EDbObjectType[] LEGACY_TYPES = {EDbObjectType.unknown, EDbObjectType.column,
            EDbObjectType.column_alias, EDbObjectType.table, EDbObjectType.schema, EDbObjectType.database,
            EDbObjectType.view, EDbObjectType.index, EDbObjectType.procedure, EDbObjectType.trigger,
            EDbObjectType.variable, EDbObjectType.function, EDbObjectType.sequence, EDbObjectType.cursor};

    /** unqualified words that read like names but are values or pseudo columns, not columns */
    private static final Set<String> NOT_COLUMNS = new HashSet<>(Arrays.asList("TRUE", "FALSE", "NULL",
            "DEFAULT", "UNKNOWN", "CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP", "LOCALTIME",
            "LOCALTIMESTAMP", "CURRENT_USER", "SESSION_USER", "SYSTEM_USER", "CURRENT_SCHEMA"));
    private static final Set<String> ORACLE_NOT_COLUMNS = new HashSet<>(Arrays.asList("SYSDATE",
            "SYSTIMESTAMP", "ROWNUM", "LEVEL", "UID", "USER", "DBTIMEZONE", "SESSIONTIMEZONE", "SQLCODE", "SQLERRM",
            "INSERTING", "UPDATING", "DELETING"));
    private static final Map<EDbVendor, Set<String>> VENDOR_NOT_COLUMNS = Map.of(
            EDbVendor.dbvteradata, Set.of("USER", "DATE", "TIME", "DATABASE", "SESSION", "ACCOUNT", "ACTIVITY_COUNT"),
            EDbVendor.dbvdb2, Set.of("USER"), EDbVendor.dbvmysql, Set.of("UTC_DATE", "UTC_TIME", "UTC_TIMESTAMP"),
            EDbVendor.dbvinformix, Set.of("USER", "SYSDATE"), EDbVendor.dbvvertica, Set.of("SYSDATE"),
            EDbVendor.dbvnetezza, Set.of("CURRENT_DB", "CURRENT_SID", "CURRENT_USERID", "CURRENT_CATALOG"),
            EDbVendor.dbvhana, Set.of("CURRENT_UTCDATE", "CURRENT_UTCTIME", "CURRENT_UTCTIMESTAMP", "CURRENT_CONNECTION"));

    private final ArrayList<TSourceToken> parts = new ArrayList<>();
    private TSourceToken serverToken, databaseToken, schemaToken, objectToken, partToken;
    private TSourceToken packageToken, propertyToken;
    private EDbObjectType dbObjectType = EDbObjectType.unknown;
    private ETableKind tableKind = ETableKind.etkBase;
    private TSQLEnv sqlEnv;
    private TTable sourceTable;
    private TResultColumn sourceColumn;
    private TObjectName parentObjectName;
    private ESqlClause location = ESqlClause.unknown;
    private int validate_column_status;

    /** how many scopes up the resolver found this column (0 = its own statement) */
    public int searchLevel;
    private final ArrayList<TTable> candidateTables = new ArrayList<>();
    private final ArrayList<TAttributeNode> candidateAttributeNodes = new ArrayList<>();
    private final ArrayList<TAttributeNode> attributeNodesDerivedFromFromClause = new ArrayList<>();

    public TObjectName() {
    }

    /** a name of the given vendor and type made of its tokens, left to right (nulls are left out) */
    public static TObjectName createObjectName(EDbVendor vendor, EDbObjectType type, TSourceToken... tokens) {
        TObjectName name = new TObjectName();
        name.dbvendor = vendor;
        if (type != null) name.dbObjectType = type;
        name.setParts(tokens);
        return name;
    }

    /** one-part name: the token; an EDbObjectType argument anywhere in the inits sets the type */
    @Override
    public void init(Object arg1) {
        setParts(arg1);
    }

    /** two-part name a.b: the tokens left to right (a null token is left out) */
    @Override
    public void init(Object arg1, Object arg2) {
        setParts(arg1, arg2);
    }

    /** three-part name a.b.c: the tokens left to right */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        setParts(arg1, arg2, arg3);
    }

    /** four-part name a.b.c.d: the tokens left to right */
    @Override
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        setParts(arg1, arg2, arg3, arg4);
    }

    /** five-part name a.b.c.d.e: the tokens left to right */
    @Override
    public void init(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        setParts(arg1, arg2, arg3, arg4, arg5);
    }

    private void setParts(Object... args) {
        parts.clear();
        for (Object o : args) {
            if (o instanceof EDbObjectType) dbObjectType = (EDbObjectType) o;
            else if (o != null) parts.add((TSourceToken) o);
        }
        for (TSourceToken p : parts) { // a keyword that names an object is an identifier here (the formatter keeps its case)
            if (p.tokentype == ETokenType.ttkeyword && level(dbObjectType) > 0 && dbObjectType != EDbObjectType.function) {
                p.tokentype = ETokenType.ttidentifier;
            }
        }
        if (!parts.isEmpty()) {
            if (getStartToken() == null) setStartToken(parts.get(0));
            if (getEndToken() == null) setEndToken(parts.get(parts.size() - 1));
        }
        assignRoles();
    }

    /** 0 part, 1 object, 2 schema, 3 database, 4 server: the role of the last token */
    private static int level(EDbObjectType t) {
        switch (t) {
            case column:
            case unknown:
                return 0;
            case schema:
                return 2;
            case database:
            case catalog:
                return 3;
            case server:
                return 4;
            default:
                return 1;
        }
    }

    private void assignRoles() {
        TSourceToken[] roles = new TSourceToken[5];
        int r = level(dbObjectType);
        for (int i = parts.size() - 1; i >= 0 && r < 5; i--, r++) roles[r] = parts.get(i);
        partToken = roles[0];
        objectToken = roles[1];
        schemaToken = roles[2];
        databaseToken = roles[3];
        serverToken = roles[4];
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    /** sets the type; when it changes, the tokens take the roles of the new type */
    public void setDbObjectType(EDbObjectType type) {
        if (type == null || type == dbObjectType) return;
        dbObjectType = type;
        assignRoles();
    }

    /** sets the type for the vendor the name belongs to */
    public void setDbObjectType(EDbVendor vendor, EDbObjectType type) {
        if (vendor != null) dbvendor = vendor;
        setDbObjectType(type);
    }

    /** sets only the type; the roles change only when the new type reads the tokens differently */
    public void setDbObjectTypeDirectly(EDbObjectType type) {
        if (type == null) return;
        boolean sameRoles = level(type) == level(dbObjectType);
        dbObjectType = type;
        if (!sameRoles) assignRoles();
    }

    /** legacy integer codes: 1 column, 2 column alias, 3 table, 4 schema, 5 database, 6 view, 7 index,
     * 8 procedure, 9 trigger, 10 variable, 11 function, 12 sequence, 13 cursor */
    public void setObjectType(int objectType) {
        setDbObjectType(objectType > 0 && objectType < LEGACY_TYPES.length ? LEGACY_TYPES[objectType] : EDbObjectType.unknown);
    }

    private static String text(TSourceToken st) {
        return st == null ? "" : st.toString();
    }

    /** the column: the part, or the object when there is no part */
    public String getColumnNameOnly() {
        return partToken != null ? text(partToken) : text(objectToken);
    }

    /** the table of a column, or the object itself for a table name; "" when absent */
    public String getTableString() {
        return text(objectToken);
    }

    public String getObjectString() {
        return text(objectToken);
    }

    public String getSchemaString() {
        return text(schemaToken);
    }

    public String getDatabaseString() {
        return text(databaseToken);
    }

    public String getServerString() {
        return text(serverToken);
    }

    public int getNumberOfPart() {
        return parts.size();
    }

    public TSourceToken getServerToken() {
        return serverToken;
    }

    public void setServerToken(TSourceToken serverToken) {
        this.serverToken = serverToken;
    }

    public TSourceToken getDatabaseToken() {
        return databaseToken;
    }

    public void setDatabaseToken(TSourceToken databaseToken) {
        this.databaseToken = databaseToken;
    }

    public TSourceToken getSchemaToken() {
        return schemaToken;
    }

    public void setSchemaToken(TSourceToken schemaToken) {
        this.schemaToken = schemaToken;
    }

    public TSourceToken getObjectToken() {
        return objectToken;
    }

    public void setObjectToken(TSourceToken objectToken) {
        this.objectToken = objectToken;
    }

    public TSourceToken getPartToken() {
        return partToken;
    }

    public void setPartToken(TSourceToken partToken) {
        this.partToken = partToken;
    }

    public TSourceToken getPackageToken() {
        return packageToken;
    }

    public void setPackageToken(TSourceToken packageToken) {
        this.packageToken = packageToken;
    }

    /** a property after the name, such as a path element of a semi-structured column */
    public TSourceToken getPropertyToken() {
        return propertyToken;
    }

    public void setPropertyToken(TSourceToken propertyToken) {
        this.propertyToken = propertyToken;
    }

    public TTable getSourceTable() {
        return sourceTable;
    }

    /** the table this column is linked to */
    public void setSourceTable(TTable sourceTable) {
        this.sourceTable = sourceTable;
    }

    public TResultColumn getSourceColumn() {
        return sourceColumn;
    }

    /** the select-list column this name stands for */
    public void setSourceColumn(TResultColumn sourceColumn) {
        this.sourceColumn = sourceColumn;
    }

    public TObjectName getParentObjectName() {
        return parentObjectName;
    }

    /** the name this one is a field of (struct fields of a column) */
    public void setParentObjectName(TObjectName parentObjectName) {
        this.parentObjectName = parentObjectName;
    }

    public ESqlClause getLocation() {
        return location;
    }

    /** the clause this name appears in */
    public void setLocation(ESqlClause location) {
        this.location = location;
    }

    /** 0 not checked, 3 not a column (keyword argument of a built-in function), 5 linked by the parser */
    public int getValidate_column_status() {
        return validate_column_status;
    }

    public void setValidate_column_status(int validate_column_status) {
        this.validate_column_status = validate_column_status;
    }

    public ArrayList<TTable> getCandidateTables() {
        return candidateTables;
    }

    public ArrayList<TAttributeNode> getCandidateAttributeNodes() {
        return candidateAttributeNodes;
    }

    /** the columns a star column (* or t.*) stands for */
    public ArrayList<TAttributeNode> getAttributeNodesDerivedFromFromClause() {
        return attributeNodesDerivedFromFromClause;
    }

    public TSQLEnv getSqlEnv() {
        return sqlEnv;
    }

    public void setSqlEnv(TSQLEnv sqlEnv) {
        this.sqlEnv = sqlEnv;
    }

    public ETableKind getTableKind() {
        return tableKind;
    }

    public void setTableKind(ETableKind tableKind) {
        this.tableKind = tableKind;
    }

    /**
     * False for what only looks like a column: variables (@x in SQL Server and Sybase), host
     * variables and placeholders (:x, ?, $1), literals, and the value words and pseudo columns of
     * the vendor (TRUE, CURRENT_DATE, SYSDATE, seq.NEXTVAL ...), and stage names.
     */
    public boolean isValidColumnName(EDbVendor vendor) {
        String s = getColumnNameOnly();
        if (s.isEmpty() || dbObjectType == EDbObjectType.stage) return false;
        char c = s.charAt(0);
        if (c == '\'' || c == ':' || c == '?' || Character.isDigit(c)) return false;
        if (toString().startsWith("@") && (vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvsybase || vendor == EDbVendor.dbvazuresql
                || vendor == EDbVendor.dbvmysql))
            return false;
        if (c == '$' && s.length() > 1 && Character.isDigit(s.charAt(1))) return false;
        String u = s.toUpperCase();
        if (parts.size() > 1) return !u.equals("NEXTVAL") && !u.equals("CURRVAL");
        if (NOT_COLUMNS.contains(u) || VENDOR_NOT_COLUMNS.getOrDefault(vendor, Set.of()).contains(u)) return false;
        if (vendor == EDbVendor.dbvodbc && u.startsWith("SQL_")) return false; // {fn CONVERT(x, SQL_INTEGER)}
        return !(vendor == EDbVendor.dbvoracle && ORACLE_NOT_COLUMNS.contains(u) || vendor == EDbVendor.dbvinformix && u.equals("TODAY")
                || vendor == EDbVendor.dbvpostgresql && u.matches("TG_(OP|NAME|WHEN|LEVEL|TABLE_NAME|TABLE_SCHEMA|NARGS|ARGV|RELID)"));
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
