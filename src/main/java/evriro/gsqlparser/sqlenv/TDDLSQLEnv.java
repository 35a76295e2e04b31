/*
 * Builds a metadata environment by parsing its DDL text and registering each CREATE TABLE, VIEW,
 * FUNCTION and PROCEDURE statement it finds. The parser is handed this environment, so name
 * lookups it makes go through searchSchemaObject. That method falls back to metadataSQLEnv only
 * while the parsing flag is set. The statements are added only after parse returns. Once
 * initialization is done, lookups are answered from this environment's own objects alone.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.stmt.TCreateFunctionStmt;
import evriro.gsqlparser.stmt.TCreateProcedureStmt;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.TCreateViewSqlStatement;
import evriro.gsqlparser.util.SQLUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Metadata from DDL text: the tables, views, procedures and functions its CREATE statements
 * define. While the DDL is parsed, names it does not define are looked up in metadataSQLEnv (may be
 * null), so a view over a known table gets its columns.
 */
public class TDDLSQLEnv extends TSQLEnv {
    private static final Logger LOGGER = Logger.getLogger(TDDLSQLEnv.class.getName());

    private final TSQLEnv metadataSQLEnv;
    private final String ddl;
    /**
     * Written inside the synchronized initSQLEnv but read by the unsynchronized
     * searchSchemaObject; volatile makes the change visible to that reader.
     */
    private volatile boolean parsing;
    private boolean init;

    /**
     * Empty names, "DEFAULT_SERVER" and "DEFAULT" leave the inherited defaults in place.
     */
    public TDDLSQLEnv(String defaultServer, String defaultDatabase, String defaultSchema, TSQLEnv metadataSQLEnv, EDbVendor dbVendor, String ddl) {
        super(dbVendor);
        // Example: a defaultSchema of "dbo" becomes the default. "DEFAULT" or "" leaves the
        // default schema null, so lookups then search every schema.
        if (!SQLUtil.isEmpty(defaultServer) && !DEFAULT_SERVER_NAME.equals(defaultServer)) setDefaultServerName(defaultServer);
        if (!SQLUtil.isEmpty(defaultDatabase) && !DEFAULT_DB_NAME.equals(defaultDatabase)) setDefaultCatalogName(defaultDatabase);
        if (!SQLUtil.isEmpty(defaultSchema) && !DEFAULT_SCHEMA_NAME.equals(defaultSchema)) setDefaultSchemaName(defaultSchema);
        this.metadataSQLEnv = metadataSQLEnv;
        this.ddl = ddl;
    }

    /**
     * Parses the DDL with this environment attached, then records each CREATE statement; runs
     * once. Syntax errors are logged and the statements that parsed are kept.
     */
    @Override
    public synchronized void initSQLEnv() {
        // Empty DDL returns before parsing and leaves init false.
        if (init || SQLUtil.isEmpty(ddl)) return;
        TGSqlParser parser = new TGSqlParser(getDBVendor());
        parser.sqltext = ddl;
        parser.setSqlEnv(this);
        // Set before parse so the parser's own lookups use the fallback. The finally block resets
        // it whether the parse succeeds or fails.
        parsing = true;
        try {
            // Only the first error is described; the count comes from getErrorCount. A nonzero
            // result with an empty error list logs nothing.
            if (parser.parse() != 0 && !parser.getSyntaxErrors().isEmpty()) {
                TSyntaxError error = parser.getSyntaxErrors().get(0);
                LOGGER.log(Level.WARNING, "DDL metadata: " + parser.getErrorCount() + " syntax error(s), first at line "
                        + error.lineNo + ", column " + error.columnNo + " near " + error.tokentext);
            }
            for (TCustomSqlStatement stmt : parser.sqlstatements) {
                addStatement(stmt);
            }
            // Set only after every statement is added. A RuntimeException leaves it false, so a
            // later call parses the DDL again.
            init = true;
        } catch (RuntimeException e) {
            LOGGER.log(Level.WARNING, "DDL metadata could not be read", e);
        } finally {
            parsing = false;
        }
    }

    public boolean isInit() {
        return init;
    }

    private void addStatement(TCustomSqlStatement stmt) {
        if (stmt instanceof TCreateTableSqlStatement) {
            TCreateTableSqlStatement createTable = (TCreateTableSqlStatement) stmt;
            if (createTable.getTargetTable() == null) return;
            // With createIfNotExist, an existing table of that name is returned. A second CREATE
            // TABLE t therefore adds its columns to the first t.
            TSQLTable table = addTable(createTable.getTargetTable().getFullName(), true);
            if (table == null) return;
            for (TColumnDefinition column : createTable.getColumnList()) {
                table.addColumn(column.getColumnName().toString(), column.getDatatype());
            }
        } else if (stmt instanceof TCreateViewSqlStatement) {
            TCreateViewSqlStatement createView = (TCreateViewSqlStatement) stmt;
            if (createView.getViewName() == null) return;
            // addView marks an existing table as a view too, so CREATE TABLE v followed by CREATE
            // VIEW v turns v into a view that holds the view's statement text.
            TSQLTable view = addView(createView.getViewName().toString(), true);
            if (view != null) view.setDefinition(stmt.toString());
        } else if (stmt instanceof TCreateFunctionStmt) {
            TCreateFunctionStmt createFunction = (TCreateFunctionStmt) stmt;
            if (createFunction.getFunctionName() == null) return;
            TSQLFunction function = addFunction(createFunction.getFunctionName().toString(), true);
            if (function != null) function.setDefinition(stmt.toString());
        } else if (stmt instanceof TCreateProcedureStmt) {
            TCreateProcedureStmt createProcedure = (TCreateProcedureStmt) stmt;
            if (createProcedure.getProcedureName() == null) return;
            TSQLProcedure procedure = addProcedure(createProcedure.getProcedureName().toString(), true);
            if (procedure != null) procedure.setDefinition(stmt.toString());
        }
    }

    /** While the DDL is parsed, a name not found here is looked up in metadataSQLEnv. */
    @Override
    public TSQLSchemaObject searchSchemaObject(String qualifiedName, ESQLDataObjectType dataObjectType) {
        TSQLSchemaObject result = super.searchSchemaObject(qualifiedName, dataObjectType);
        // Example: while a view over hr.emp is parsed and hr.emp is not defined here, hr.emp is
        // looked up in metadataSQLEnv. Outside parsing, the result stays null.
        if (result == null && parsing && metadataSQLEnv != null) {
            result = metadataSQLEnv.searchSchemaObject(qualifiedName, dataObjectType);
        }
        return result;
    }
}
