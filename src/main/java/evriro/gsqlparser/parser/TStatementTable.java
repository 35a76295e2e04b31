/*
 * Maps the leading words of a statement to the statement class and type that the grammar builds,
 * one vendor set per row. The static block fills ROWS once, in priority order, turning each
 * pattern string into words and bracket groups. lookup then scans every row whose vendor set holds
 * the grammar's vendor and matches its pattern against the tokens ahead of the cursor by
 * backtracking. It keeps the row that reaches furthest, and the earlier row on a tie. Entry.create
 * makes the statement object by reflection, isRoutineUnit steers the grammar's error recovery, and
 * lineCommand types SQL*Plus lines and Teradata dot commands.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EBTEQCmdType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EFindSqlStateType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.bigquery.TExportDataStmt;
import evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt;
import evriro.gsqlparser.stmt.databricks.*;
import evriro.gsqlparser.stmt.dax.TDaxStmt;
import evriro.gsqlparser.stmt.hive.THiveExportTable;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;
import evriro.gsqlparser.stmt.hive.THiveGrant;
import evriro.gsqlparser.stmt.mssql.*;
import evriro.gsqlparser.stmt.mysql.TShowIndexStmt;
import evriro.gsqlparser.stmt.oracle.*;
import evriro.gsqlparser.stmt.presto.TResetSessionStmt;
import evriro.gsqlparser.stmt.redshift.TRedshiftCopy;
import evriro.gsqlparser.stmt.snowflake.*;
import evriro.gsqlparser.stmt.sparksql.TCacheTable;
import evriro.gsqlparser.stmt.sparksql.TRefresh;
import evriro.gsqlparser.stmt.sparksql.TResourceManagement;
import evriro.gsqlparser.stmt.teradata.*;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import static evriro.gsqlparser.EDbVendor.*;
import static evriro.gsqlparser.ESqlStatementType.*;

/**
 * The one table that maps a statement's leading keywords to its statement class and type, per
 * vendor. A pattern is a list of words: [a|b c] is an optional group of alternatives, {a|b} a
 * required one, * any one token. The longest match wins; on a tie the earlier row. A row of
 * class TCustomSqlStatement keeps a statement kind that has no class of its own.
 */
public final class TStatementTable {

    /**
     * One row of the table: the vendors it applies to, its pattern already split into words and
     * groups, and the type and class of the statement it makes.
     */
    static final class Entry {
        final EnumSet<EDbVendor> vendors;
        /**
         * Each element is either a String word or an Object[] of {Boolean optional, List<String[]>
         * alternatives}, as built by parsePattern and read back by match.
         */
        final List<Object> pattern;
        final ESqlStatementType type;
        final Class<? extends TCustomSqlStatement> cls;

        /**
         * The pattern is parsed here, once per row during class initialisation, so lookup never
         * re-parses pattern text.
         */
        Entry(EnumSet<EDbVendor> vendors, String pattern, ESqlStatementType type, Class<? extends TCustomSqlStatement> cls) {
            this.vendors = vendors;
            this.pattern = parsePattern(pattern);
            this.type = type;
            this.cls = cls;
        }

        /**
         * Called by the grammar's newStatement after lookup has chosen this row; each call returns
         * a fresh statement for the given vendor.
         */
        TCustomSqlStatement create(EDbVendor vendor) {
            try {
                // The class must have a public constructor taking a single EDbVendor;
                // getConstructor only finds public constructors.
                TCustomSqlStatement s = cls.getConstructor(EDbVendor.class).newInstance(vendor);
                // Only rows of the base class need their type set here, because the base class is
                // shared by many kinds (sequences, synonyms, grants, the stub kinds at the end).
                // Rows with their own subclass keep whatever type that constructor sets.
                if (cls == TCustomSqlStatement.class) s.sqlstatementtype = type;
                return s;
            } catch (ReflectiveOperationException e) {
                // A missing constructor, or an exception thrown inside it (wrapped as
                // InvocationTargetException), surfaces as this unchecked exception rather than a
                // syntax error.
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
        }
    }

    /**
     * Only used to build notDax; no row uses this set directly, so DAX gets no row except the
     * final catch-all.
     */
    private static final EnumSet<EDbVendor> ALL = EnumSet.allOf(EDbVendor.class);
    /**
     * The SQL Server family: T-SQL batches, GO, labels and EXEC share these rows.
     */
    private static final EnumSet<EDbVendor> MSSQL = EnumSet.of(dbvmssql, dbvazuresql, dbvsybase);
    /**
     * The PostgreSQL-derived family. Rows that must exclude one member derive from it with but,
     * for example but(PG, dbvredshift) for the generic COPY.
     */
    private static final EnumSet<EDbVendor> PG = EnumSet.of(dbvpostgresql, dbvgreenplum, dbvredshift, dbvgaussdb, dbvvertica, dbvnetezza);
    private static final EnumSet<EDbVendor> HIVE = EnumSet.of(dbvhive, dbvsparksql, dbvdatabricks, dbvimpala);
    /**
     * Vendors whose scripts may open an anonymous block with DECLARE, BEGIN or a << label; those
     * rows make a TCommonBlock.
     */
    private static final EnumSet<EDbVendor> PLBLOCK = EnumSet.of(dbvoracle, dbvpostgresql, dbvgreenplum, dbvgaussdb,
            dbvnetezza, dbvsnowflake, dbvdb2, dbvinformix, dbvhana, dbvvertica, dbvodbc);
    /**
     * Vendors whose scripts allow procedural statements (IF, WHILE, LOOP, DECLARE of variables) at
     * the top level, and whose "label : LOOP" prefix lookup skips.
     */
    private static final EnumSet<EDbVendor> PROC = EnumSet.of(dbvmysql, dbvdb2, dbvteradata, dbvbigquery, dbvhana,
            dbvsnowflake, dbvredshift, dbvinformix);

    /**
     * Insertion order is the tie-break order in lookup, so moving a row can change which class
     * wins for two patterns of equal length.
     */
    private static final List<Entry> ROWS = new ArrayList<>();
    /** the kinds of the table's last section, which the DDL part keeps as stubs */
    static final EnumSet<ESqlStatementType> STUBS = EnumSet.noneOf(ESqlStatementType.class);

    /**
     * Appends, so the order of row calls in the static block is the priority order.
     */
    private static void row(EnumSet<EDbVendor> v, String pattern, ESqlStatementType t, Class<? extends TCustomSqlStatement> c) {
        ROWS.add(new Entry(v, pattern, t, c));
    }

    /**
     * EnumSet.of(first, rest) also receives the first vendor again inside the array; a set ignores
     * the repeat. Calling it with no argument throws ArrayIndexOutOfBoundsException.
     */
    private static EnumSet<EDbVendor> only(EDbVendor... vs) {
        return EnumSet.of(vs[0], vs);
    }

    /**
     * Copies before removing, so the shared sets such as PG or notDax passed in are never changed
     * by building another row's set.
     */
    private static EnumSet<EDbVendor> but(EnumSet<EDbVendor> set, EDbVendor... vs) {
        EnumSet<EDbVendor> r = EnumSet.copyOf(set);
        for (EDbVendor v : vs) r.remove(v);
        return r;
    }

    /**
     * Returns a new union and leaves both arguments untouched; nested calls such as
     * plus(plus(MSSQL, PROC), PG) build three-family sets.
     */
    private static EnumSet<EDbVendor> plus(EnumSet<EDbVendor> a, EnumSet<EDbVendor> b) {
        EnumSet<EDbVendor> r = EnumSet.copyOf(a);
        r.addAll(b);
        return r;
    }

    /**
     * The trailing space lets it be glued in front of the next word, for example "CREATE " +
     * OR_REPLACE + "PIPE" parses as CREATE, an optional two-alternative group, PIPE.
     */
    private static final String OR_REPLACE = "[OR REPLACE|OR ALTER] ";

    static {
        // Every vendor but DAX; DAX statements are caught only by the last row.
        EnumSet<EDbVendor> notDax = but(ALL, dbvdax);
        // queries and DML
        row(notDax, "SELECT", sstselect, TSelectSqlStatement.class);
        // A statement that opens with a parenthesis is taken as a query, such as "(SELECT 1) UNION
        // (SELECT 2)".
        row(notDax, "(", sstselect, TSelectSqlStatement.class);
        // Teradata's short forms SEL, INS, UPD and DEL reach the same classes as the full words.
        row(only(dbvteradata), "SEL", sstselect, TSelectSqlStatement.class);
        row(only(dbvteradata), "INS", sstinsert, TInsertSqlStatement.class);
        row(only(dbvteradata), "UPD", sstupdate, TUpdateSqlStatement.class);
        row(only(dbvteradata), "DEL", sstdelete, TDeleteSqlStatement.class);
        row(plus(PG, only(dbvmysql, dbvdb2, dbvsnowflake, dbvhive, dbvsparksql, dbvdatabricks, dbvpresto, dbvathena)), "VALUES", sstselect, TSelectSqlStatement.class);
        row(only(dbvhive, dbvsparksql, dbvdatabricks), "FROM", ssthiveFromQuery, THiveFromQuery.class);
        row(notDax, "INSERT", sstinsert, TInsertSqlStatement.class);
        // For MySQL, "REPLACE INTO t" matches two words and "REPLACE t" one; both make an insert
        // statement. HANA's REPLACE below is an upsert, and the vendor sets do not overlap.
        row(only(dbvmysql), "REPLACE [INTO]", sstinsert, TInsertSqlStatement.class);
        row(notDax, "UPDATE", sstupdate, TUpdateSqlStatement.class);
        row(notDax, "DELETE", sstdelete, TDeleteSqlStatement.class);
        row(notDax, "MERGE", sstmerge, TMergeSqlStatement.class);
        row(only(dbvcouchbase, dbvhana, dbvvertica, dbvimpala), "UPSERT", sstupsert, TUpsertStmt.class);
        row(only(dbvhana), "REPLACE", sstupsert, TUpsertStmt.class);
        // tables, views, indexes, databases, schemas
        row(only(dbvdb2), "DECLARE GLOBAL TEMPORARY TABLE", sstcreatetable, TCreateTableSqlStatement.class);
        // Each bracket group may take one alternative or be skipped. "CREATE OR REPLACE TEMPORARY
        // TABLE" takes CREATE, OR REPLACE, skips the first group, takes TEMPORARY, skips the next
        // two groups and takes TABLE: five tokens.
        row(notDax, "CREATE " + OR_REPLACE + "[GLOBAL|LOCAL|PRIVATE|WRITABLE|READABLE|WEB] [TEMPORARY|TEMP|VOLATILE|TRANSIENT|EXTERNAL|MULTISET|SET|UNLOGGED|SHARDED|DUPLICATED|COLUMN|ROW|DYNAMIC|ICEBERG|STREAMING|SNAPSHOT|FOREIGN|RAW] [MULTISET|VOLATILE|COLUMN|ROW] [IF NOT EXISTS] TABLE", sstcreatetable, TCreateTableSqlStatement.class);
        // The DEFINER alternatives take one, two or three arbitrary tokens. The backtracking match
        // keeps whichever count lets the rest of the pattern reach VIEW.
        row(notDax, "CREATE " + OR_REPLACE + "[FORCE|NOFORCE|NO FORCE] [SECURE] [RECURSIVE] [GLOBAL] [TEMPORARY|TEMP] [ALGORITHM = *] [DEFINER = *|DEFINER = * *|DEFINER = * * *] [SQL SECURITY *] [EDITIONABLE|NONEDITIONABLE] VIEW", sstcreateview, TCreateViewSqlStatement.class);
        row(only(dbvteradata), "REPLACE [RECURSIVE] VIEW", sstcreateview, TCreateViewSqlStatement.class);
        // "CREATE MATERIALIZED VIEW" fails the plain view row above, because MATERIALIZED is in
        // none of its groups, so only this row matches.
        row(notDax, "CREATE " + OR_REPLACE + "[SECURE] MATERIALIZED VIEW", sstcreatematerializedview, TCreateMaterializedSqlStatement.class);
        row(only(dbvteradata), "CREATE JOIN INDEX", sstcreatematerializedview, TCreateMaterializedSqlStatement.class);
        row(notDax, "CREATE [OR REPLACE] [UNIQUE|BITMAP|FULLTEXT|SPATIAL|PRIMARY|COLUMNSTORE] [CLUSTERED|NONCLUSTERED|HASH] [COLUMNSTORE] INDEX", sstcreateindex, TCreateIndexSqlStatement.class);
        row(notDax, "CREATE [OR REPLACE] DATABASE", sstcreatedatabase, TCreateDatabaseSqlStatement.class);
        // For MySQL both this row and the next match "CREATE SCHEMA" with the same length. The
        // earlier row wins the tie, so MySQL's CREATE SCHEMA is typed sstcreatedatabase.
        row(plus(HIVE, only(dbvmysql)), "CREATE [OR REPLACE] SCHEMA", sstcreatedatabase, TCreateDatabaseSqlStatement.class);
        // The Hive family is excluded here so its CREATE SCHEMA only reaches the database row
        // above.
        row(but(notDax, dbvhive, dbvsparksql, dbvdatabricks, dbvimpala), "CREATE [OR REPLACE|OR ALTER] [EXTERNAL|TRANSIENT] SCHEMA", sstcreateschema, TCreateSchemaSqlStatement.class);
        row(notDax, "CREATE " + OR_REPLACE + "[TEMPORARY|TEMP] SEQUENCE", sstcreatesequence, TCustomSqlStatement.class);
        row(notDax, "CREATE " + OR_REPLACE + "[PUBLIC] SYNONYM", sstcreatesynonym, TCustomSqlStatement.class);
        row(notDax, "ALTER [ONLINE|IGNORE] TABLE", sstaltertable, TAlterTableStatement.class);
        row(notDax, "ALTER VIEW", sstalterview, TAlterViewStatement.class);
        // A plain "ALTER VIEW" matches this row and the general one with two tokens each, and the
        // earlier general row wins. With ALGORITHM, DEFINER or SQL SECURITY before VIEW only this
        // row matches.
        row(only(dbvmysql), "ALTER [ALGORITHM = *] [DEFINER = *|DEFINER = * *|DEFINER = * * *] [SQL SECURITY *] VIEW", sstalterview, TAlterViewStatement.class);
        row(notDax, "ALTER MATERIALIZED VIEW", sstAlterMaterializedView, TAlterMaterializedViewStmt.class);
        row(notDax, "ALTER INDEX", sstalterindex, TCustomSqlStatement.class);
        row(notDax, "ALTER SEQUENCE", sstaltersequence, TAlterSequenceStatement.class);
        row(only(dbvoracle, dbvsnowflake), "ALTER SESSION", sstaltersession, TAlterSessionStatement.class);
        row(notDax, "ALTER {SCHEMA|DATABASE}", sstAlterSchema, TAlterSchemaStmt.class);
        // DROP TABLE ties with the catch-all "DROP *" at two tokens and wins by coming first;
        // "DROP TEMPORARY TABLE" wins by length.
        row(notDax, "DROP [TEMPORARY] TABLE", sstdroptable, TDropTableSqlStatement.class);
        row(notDax, "DROP INDEX", sstdropindex, TDropIndexSqlStatement.class);
        row(notDax, "DROP VIEW", sstdropview, TCustomSqlStatement.class);
        row(notDax, "DROP {DATABASE|SCHEMA}", sstdropdatabase, TDropDatabaseStmt.class);
        // For Oracle, "DROP DATABASE LINK" matches three tokens here against two for the database
        // row above, so the longer match makes it a generic drop.
        row(only(dbvoracle), "DROP [PUBLIC] DATABASE LINK", sstDrop, TDropStmt.class);
        row(notDax, "DROP {FUNCTION|AGGREGATE}", sstdropfunction, TDropFunctionStmt.class);
        row(notDax, "DROP {PROCEDURE|PROC}", sstdropprocedure, TDropProcedureStmt.class);
        // For PostgreSQL-family vendors this ties with "DROP *" and wins as the earlier row. Other
        // vendors' DROP TRIGGER falls through to the catch-all.
        row(PG, "DROP TRIGGER", sstpostgresqlDropTrigger, TDropTriggerSqlStatement.class);
        // Any other object after DROP lands here, since * takes any real token; this row must stay
        // after the specific DROP rows to lose their ties.
        row(notDax, "DROP *", sstDrop, TDropStmt.class);
        row(notDax, "TRUNCATE", sstTruncate, TTruncateStatement.class);
        row(only(dbvmysql, dbvoracle, dbvteradata, dbvdb2, dbvnetezza), "RENAME", sstrename, TRenameStmt.class);
        // Teradata is left out so its LOCK and LOCKING modifiers reach the next row.
        row(but(notDax, dbvteradata), "LOCK [TABLE|TABLES]", sstlocktable, TLockTableStmt.class);
        row(only(dbvteradata), "{LOCKING|LOCK}", sstteradatalock, TTeradataLock.class);
        // Redshift is cut from the generic COPY so its own class below handles it. Snowflake and
        // Databricks need the INTO word.
        row(but(PG, dbvredshift), "COPY", sstCopy, TCopyStmt.class);
        row(only(dbvredshift), "COPY", sstredshiftCopy, TRedshiftCopy.class);
        row(only(dbvsnowflake, dbvdatabricks), "COPY INTO", sstCopyInto, TSnowflakeCopyIntoStmt.class);
        row(only(dbvredshift, dbvathena, dbvpresto), "UNLOAD", sstunload, TUnloadStmt.class);
        row(notDax, "ANALYZE", sstanalyzeTable, TAnalyzeStmt.class);
        row(plus(HIVE, only(dbvathena)), "MSCK", sstmsck, TMSCKStmt.class);
        row(notDax, "EXPLAIN", sstExplain, TExplainPlan.class);
        row(notDax, "{DESCRIBE|DESC}", sstdescribe, TCustomSqlStatement.class);
        row(notDax, "SHOW", sstShow, TShowStmt.class);
        // For MySQL, "SHOW INDEX" matches two tokens and beats the one-word SHOW row.
        row(only(dbvmysql), "SHOW [EXTENDED] {INDEX|INDEXES|KEYS}", sstmysqlshowindex, TShowIndexStmt.class);
        row(only(dbvteradata), "SHOW PROCEDURE", sstShowProcedure, TShowProcedure.class);
        row(only(dbvteradata), "HELP PROCEDURE", sstHelpProcedure, THelpProcedure.class);
        row(only(dbvsnowflake), "{LIST|LS}", sstList, TListStmt.class);
        row(only(dbvsnowflake), "GET", sstGet, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "{REMOVE|RM}", sstRemove, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "UNDROP TABLE", sstUndropTable, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "UNDROP SCHEMA", sstUndropSchema, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "UNDROP DATABASE", sstUndropDatabase, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "CREATE [OR REPLACE] ROLE", sstcreaterole, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "CREATE [OR REPLACE] USER", sstcreateuser, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "ALTER USER", sstalteruser, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "ALTER ROLE", sstAlterRole, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "ALTER STAGE", sstAlterStage, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "ALTER PIPE", sstAlterPipe, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "ALTER FILE FORMAT", sstAlterFileFormat, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "CREATE [OR REPLACE] SHARE", sstCreateShare, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "ALTER SHARE", sstAlterShare, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "CREATE [OR REPLACE] NETWORK POLICY", sstCreateNetworkPolicy, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "CREATE [OR REPLACE] ROW ACCESS POLICY", sstCreateAccessPolicy, TCustomSqlStatement.class);
        row(HIVE, "CREATE ROLE", ssthiveCreateRole, TCustomSqlStatement.class);
        row(only(dbvhive, dbvsparksql, dbvdatabricks), "IMPORT", ssthiveImportTable, TCustomSqlStatement.class);
        row(only(dbvsparksql, dbvdatabricks), "UNCACHE", sstUnCacheTable, TCustomSqlStatement.class);
        row(HIVE, "UNLOCK TABLE", ssthiveUnlockTable, TCustomSqlStatement.class);
        row(only(dbvsparksql, dbvdatabricks), "CLEAR CACHE", sstClearCache, TCustomSqlStatement.class);
        row(only(dbvbigquery), "LOAD DATA", sstLoadData, TCustomSqlStatement.class);
        row(notDax, "COMMENT ON", sstCommentOn, TCustomSqlStatement.class);
        row(plus(PG, only(dbvdatabricks, dbvsparksql)), "VACUUM", sstVacuum, TCustomSqlStatement.class);
        row(only(dbvnetezza), "GENERATE STATISTICS", sstnetezzaGenerateStatistics, TCustomSqlStatement.class);
        row(only(dbvnetezza), "GENERATE EXPRESS STATISTICS", sstnetezzaGenerateExpressStatistics, TCustomSqlStatement.class);
        row(only(dbvnetezza), "GROOM TABLE", sstnetezzaGroomTable, TCustomSqlStatement.class);
        row(only(dbvvertica), "CREATE PROJECTION", sstCreateProjection, TCustomSqlStatement.class);
        row(only(dbvpostgresql, dbvgreenplum, dbvgaussdb), "REFRESH MATERIALIZED VIEW", sstpostgresqlRefreshMaterializedView, TCustomSqlStatement.class);
        row(HIVE, "LOAD DATA", ssthiveLoad, TCustomSqlStatement.class);
        row(only(dbvmysql), "LOAD {DATA|XML}", sstmysqlloaddatainfile, TCustomSqlStatement.class);
        row(only(dbvteradata), "HELP {TABLE|VOLATILE|DATABASE|USER|VIEW|MACRO|FUNCTION|COLUMN|INDEX|STATISTICS|STATS|SESSION|TRIGGER|TYPE|CONSTRAINT}",
                sstteradatahelp, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "CREATE [OR REPLACE] WAREHOUSE", sstCreateWarehouse, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "ALTER WAREHOUSE", sstAlterWarehouse, TCustomSqlStatement.class);
        // session and transaction
        row(notDax, "SET", sstset, TSetStmt.class);
        row(only(dbvdb2, dbvpostgresql, dbvgreenplum, dbvgaussdb, dbvnetezza, dbvhana, dbvinformix), "SET [CURRENT] SCHEMA", sstSetSchema, TSetSchemaStmt.class);
        row(only(dbvdatabricks, dbvsparksql), "SET CATALOG", sstSetCatalog, TSetCatalogStmt.class);
        row(only(dbvteradata), "SET SESSION", sstteradatasetsession, TTeradataSetSession.class);
        row(notDax, "RESET", sstReset, TResetStmt.class);
        row(only(dbvpresto, dbvathena), "RESET SESSION", sstResetSession, TResetSessionStmt.class);
        // Snowflake is removed so its USE variants below are typed by their own rows.
        row(but(notDax, dbvsnowflake), "USE", sstUseDatabase, TUseDatabase.class);
        row(only(dbvsnowflake), "USE", sstUse, TUseStmt.class);
        row(only(dbvsnowflake), "USE ROLE", sstUseRole, TUseRole.class);
        row(only(dbvsnowflake), "USE SCHEMA", sstUseSchema, TUseSchema.class);
        // Snowflake's "USE db.schema" form is four tokens, so it beats the one-word USE row. "USE
        // SCHEMA x" fails this row because x is not a dot.
        row(only(dbvsnowflake), "USE * . *", sstUseSchema, TUseSchema.class);
        row(only(dbvteradata, dbvinformix), "DATABASE", sstUseDatabase, TUseDatabase.class);
        row(only(dbvsnowflake), "USE WAREHOUSE", sstUseWarehouse, TUseWarehouse.class);
        row(only(dbvsnowflake), "USE SECONDARY ROLES", sstUseSecondaryRoles, TUseSecondaryRolesStmt.class);
        row(notDax, "START TRANSACTION", sstStartTransaction, TStartTransactionStmt.class);
        // The ";" alternative also matches the end of input (see word). For PostgreSQL, "BEGIN;"
        // therefore scores two tokens and is a transaction start rather than the one-token PL
        // block row further down.
        row(plus(plus(MSSQL, PG), only(dbvsnowflake, dbvmysql, dbvteradata, dbvbigquery)), "BEGIN {TRAN|TRANSACTION|WORK|DISTRIBUTED|ISOLATION|READ|;}", sstbegintran, TCustomSqlStatement.class);
        row(notDax, "COMMIT", sstcommit, TCustomSqlStatement.class);
        row(notDax, "ROLLBACK", sstrollback, TCustomSqlStatement.class);
        // "ROLLBACK x" scores up to three here against one for the general row. A bare ROLLBACK at
        // the end of input fails the * group, ties at one token, and the earlier sstrollback row
        // wins.
        row(only(dbvteradata), "{ABORT|ROLLBACK} [WORK] [*]", sstteradataabort, TTeradataAbort.class);
        row(notDax, "SAVEPOINT", sstsavepoint, TCustomSqlStatement.class);
        row(MSSQL, "SAVE {TRAN|TRANSACTION}", sstmssqlsavetran, TCustomSqlStatement.class);
        // Teradata's BT and ET are one-word transaction brackets; END TRANSACTION reaches the same
        // type.
        row(only(dbvteradata), "BT", sstteradatabegintransaction, TCustomSqlStatement.class);
        row(only(dbvteradata), "{ET|END TRANSACTION}", sstteradataendtransaction, TCustomSqlStatement.class);
        row(only(dbvmysql, dbvinformix), "UNLOCK {TABLE|TABLES}", sstmysqlunlocktable, TCustomSqlStatement.class);
        row(only(dbvmysql, dbvpresto, dbvathena), "DEALLOCATE PREPARE", sstmysqldeallocateprepare, TCustomSqlStatement.class);
        row(PG, "DEALLOCATE", sstpostgresqlDeallocate, TCustomSqlStatement.class);
        row(only(dbvsnowflake), "UNSET", sstunset, TCustomSqlStatement.class);
        // Hive is cut out so its GRANT gets the Hive class on the next row.
        row(but(notDax, dbvhive), "GRANT", sstGrant, TCustomSqlStatement.class);
        row(only(dbvhive), "GRANT", ssthiveGrant, THiveGrant.class);
        row(notDax, "REVOKE", sstRevoke, TCustomSqlStatement.class);
        row(MSSQL, "DENY", sstmssqldeny, TDenyStmt.class);
        row(notDax, "PREPARE", sstprepare, TPrepareStmt.class);
        // routines, triggers, types, procedural statements
        row(but(notDax, dbvteradata), "CREATE " + OR_REPLACE + "[DEFINER = *|DEFINER = * *|DEFINER = * * *] [EDITIONABLE|NONEDITIONABLE] {PROCEDURE|PROC}", sstcreateprocedure, TCreateProcedureStmt.class);
        row(only(dbvteradata), "{CREATE|REPLACE} PROCEDURE", sstteradatacreateprocedure, TTeradataCreateProcedure.class);
        row(notDax, "CREATE " + OR_REPLACE + "[DEFINER = *|DEFINER = * *|DEFINER = * * *] [EDITIONABLE|NONEDITIONABLE] [TEMPORARY|TEMP] [AGGREGATE|TABLE|SECURE] FUNCTION", sstcreatefunction, TCreateFunctionStmt.class);
        row(only(dbvteradata), "REPLACE FUNCTION", sstcreatefunction, TCreateFunctionStmt.class);
        // Oracle is excluded so its triggers get the PL/SQL trigger class two rows below.
        row(but(notDax, dbvoracle), "CREATE " + OR_REPLACE + "[DEFINER = *|DEFINER = * *|DEFINER = * * *] [CONSTRAINT] TRIGGER", sstcreatetrigger, TCreateTriggerStmt.class);
        row(only(dbvteradata), "REPLACE TRIGGER", sstcreatetrigger, TCreateTriggerStmt.class);
        row(only(dbvoracle), "CREATE [OR REPLACE] [EDITIONABLE|NONEDITIONABLE] TRIGGER", sstplsql_createtrigger, TPlsqlCreateTrigger.class);
        row(only(dbvoracle), "CREATE [OR REPLACE] [EDITIONABLE|NONEDITIONABLE] PACKAGE", sstplsql_createpackage, TCustomSqlStatement.class);
        // PACKAGE BODY is one token longer than the PACKAGE row above, so it wins for a body. The
        // same holds for TYPE BODY below.
        row(only(dbvoracle), "CREATE [OR REPLACE] [EDITIONABLE|NONEDITIONABLE] PACKAGE BODY", sstoraclecreatepackagebody, TCustomSqlStatement.class);
        row(only(dbvoracle), "CREATE [OR REPLACE] [EDITIONABLE|NONEDITIONABLE] TYPE", sstplsql_createtype, TPlsqlCreateType.class);
        row(only(dbvoracle), "CREATE [OR REPLACE] [EDITIONABLE|NONEDITIONABLE] TYPE BODY", sstplsql_createtypebody, TPlsqlCreateTypeBody.class);
        // Every vendor but Oracle and the SQL Server family, which each have their own CREATE TYPE
        // row.
        row(but(notDax, dbvoracle, dbvmssql, dbvazuresql, dbvsybase), "CREATE [OR REPLACE] TYPE", sstcreatetype, TCreateTypeStmt.class);
        row(MSSQL, "CREATE TYPE", sstmssqlcreatetype, TMssqlCreateType.class);
        row(notDax, "ALTER TYPE", sstaltertype, TAlterTypeStatement.class);
        row(notDax, "ALTER FUNCTION", sstalterfunction, TAlterFunctionStmt.class);
        row(notDax, "ALTER {PROCEDURE|PROC}", sstalterprocedure, TAlterProcedureStmt.class);
        row(only(dbvoracle), "ALTER PACKAGE", sstAlterPackage, TAlterPackageStmt.class);
        row(only(dbvteradata), "{CREATE|REPLACE} MACRO", sstteradatacreatemacro, TCreateMacro.class);
        row(only(dbvteradata), "DROP MACRO *", sstteradatadropmacro, TDropMacro.class);
        // DB2, Snowflake, HANA and Informix are in both PLBLOCK and PROC. For them this row and
        // the variable-declaration row below tie at one token, and this earlier row makes DECLARE
        // a block.
        row(PLBLOCK, "DECLARE", sst_plsql_block, TCommonBlock.class);
        row(PLBLOCK, "BEGIN", sst_plsql_block, TCommonBlock.class);
        // A leading << label opens a block; word also accepts the token with code 289 here.
        row(PLBLOCK, "<<", sst_plsql_block, TCommonBlock.class);
        // T-SQL BEGIN is a block unless TRAN, TRANSACTION and the like follow, in which case the
        // transaction row's two tokens win.
        row(MSSQL, "BEGIN", sstmssqlblock, TMssqlBlock.class);
        row(plus(MSSQL, PROC), "DECLARE", sstplsql_vardecl, TVarDeclStmt.class);
        // "DECLARE c CURSOR" matches three or more tokens and beats the one-token DECLARE rows;
        // the * takes the cursor name.
        row(MSSQL, "DECLARE * [INSENSITIVE|SCROLL] CURSOR", sstDeclareCursor, TDeclareCursorStmt.class);
        row(PG, "DECLARE * [BINARY] [INSENSITIVE|ASENSITIVE] [NO SCROLL|SCROLL] CURSOR", sstDeclareCursor, TDeclareCursorStmt.class);
        row(plus(MSSQL, PROC), "IF", sst_ifstmt, TIfStmt.class);
        row(plus(MSSQL, PROC), "WHILE", sstWhilestmt, TWhileStmt.class);
        row(PROC, "REPEAT", sstRepeat, TRepeatStmt.class);
        row(PROC, "LOOP", sst_loopstmt, TLoopStmt.class);
        row(PROC, "LEAVE", sstLeave, TLeaveStmt.class);
        row(PROC, "ITERATE", sstIterate, TIterateStmt.class);
        row(MSSQL, "BREAK", sstbreak, TBreakStmt.class);
        row(plus(MSSQL, PROC), "RETURN", sst_returnstmt, TReturnStmt.class);
        row(PROC, "SIGNAL", sstsignalstatement, TSignalStmt.class);
        row(plus(MSSQL, PROC), "OPEN", sst_openstmt, TOpenStmt.class);
        row(plus(plus(MSSQL, PROC), PG), "FETCH", sst_fetchstmt, TFetchStmt.class);
        row(plus(plus(MSSQL, PROC), PG), "CLOSE", sst_closestmt, TCustomSqlStatement.class);
        row(notDax, "CALL", sstcall, TCustomSqlStatement.class);
        row(only(dbvinformix), "EXECUTE {PROCEDURE|FUNCTION}", sstcall, TCustomSqlStatement.class);
        row(only(dbvteradata), "{EXEC|EXECUTE}", sstteradataexecute, TCustomSqlStatement.class);
        row(only(dbvnetezza), "EXEC", sstcall, TCustomSqlStatement.class);
        row(only(dbvinformix), "UPDATE STATISTICS", sstinformixUpdateStatistics, TCustomSqlStatement.class);
        // "EXEC AS USER" matches three tokens on the next row and beats this one-word row.
        row(MSSQL, "{EXEC|EXECUTE}", sstmssqlexec, TMssqlExecute.class);
        row(MSSQL, "{EXEC|EXECUTE} AS {USER|LOGIN|CALLER}", sstmssqlexecuteas, TCustomSqlStatement.class);
        row(MSSQL, "REVERT", sstmssqlrevert, TCustomSqlStatement.class);
        row(only(dbvpostgresql, dbvredshift, dbvgreenplum, dbvsnowflake, dbvnetezza, dbvgaussdb, dbvbigquery), "EXECUTE", sstExecute, TExecuteSqlStatement.class);
        row(only(dbvpresto, dbvathena, dbvcouchbase), "EXECUTE", sstExecutePreparedStmt, TExecutePreparedStatement.class);
        row(only(dbvpostgresql, dbvgreenplum, dbvgaussdb), "DO", sstDoExecuteBlock, TDoExecuteBlockStmt.class);
        row(MSSQL, "GOTO", sstmssqlgoto, TCustomSqlStatement.class);
        row(MSSQL, "PRINT", sstmssqlprint, TCustomSqlStatement.class);
        row(MSSQL, "RAISERROR", sstmssqlraiserror, TCustomSqlStatement.class);
        row(MSSQL, "THROW", sstmssqlthrow, TCustomSqlStatement.class);
        row(MSSQL, "WAITFOR", sstmssqlwaitfor, TCustomSqlStatement.class);
        row(MSSQL, "DEALLOCATE", sstmssqldeallocate, TCustomSqlStatement.class);
        row(MSSQL, "ALTER TRIGGER", sstcreatetrigger, TCreateTriggerStmt.class);
        // For BigQuery, "BEGIN TRANSACTION" scores two on the transaction row; a BEGIN followed by
        // anything else is a block.
        row(only(dbvbigquery), "BEGIN", sst_plsql_block, TCommonBlock.class);
        row(only(dbvhana), "DO", sst_plsql_block, TCommonBlock.class);
        row(only(dbvbigquery), "FOR", sst_loopstmt, TLoopStmt.class);
        row(only(dbvbigquery), "CASE", sst_casestmt, TCaseStmt.class);
        row(only(dbvbigquery), "RAISE", sst_raisestmt, TRaiseStmt.class);
        row(only(dbvmysql), "EXECUTE", sstExecute, TExecuteSqlStatement.class);
        // vendors' own statements
        row(only(dbvpostgresql, dbvgreenplum), "CREATE EXTENSION", sstcreateExtension, TCreateExtensionStmt.class);
        row(only(dbvredshift, dbvpostgresql, dbvgreenplum), "CREATE GROUP", sstredshiftCreateGroup, TCreateGroup.class);
        row(only(dbvredshift, dbvpostgresql, dbvgreenplum), "ALTER GROUP", sstAlterGroup, TAlterGroup.class);
        row(only(dbvredshift, dbvpostgresql, dbvgreenplum), "DROP GROUP *", sstredshiftDropGroup, TDropGroup.class);
        row(plus(MSSQL, only(dbvdatabricks)), "CREATE [DATABASE SCOPED|STORAGE] CREDENTIAL", sstcreatecredential, TCreateCredentialStmt.class);
        row(plus(MSSQL, only(dbvdatabricks)), "ALTER [DATABASE SCOPED|STORAGE] CREDENTIAL", sstaltercredential, TAlterCredentialStmt.class);
        row(only(dbvsnowflake), "CREATE " + OR_REPLACE + "[TEMPORARY|TEMP] STAGE", sstCreateStage, TCreateStageStmt.class);
        row(plus(MSSQL, only(dbvsnowflake)), "CREATE " + OR_REPLACE + "[EXTERNAL] FILE FORMAT", sstCreateFileFormat, TCreateFileFormatStmt.class);
        row(only(dbvsnowflake), "CREATE " + OR_REPLACE + "PIPE", sstCreatePipe, TCreatePipeStmt.class);
        row(only(dbvsnowflake), "CREATE " + OR_REPLACE + "STREAM", sstCreateStream, TCreateStreamStmt.class);
        row(only(dbvsnowflake), "CREATE " + OR_REPLACE + "TASK", sstCreateTask, TCreateTaskStmt.class);
        row(only(dbvsnowflake), "ALTER TASK", sstAlterTask, TAlterTaskStmt.class);
        row(only(dbvsnowflake), "PUT", sstPut, TPutStmt.class);
        row(only(dbvdatabricks), "CREATE [OR REPLACE] CATALOG", sstcreatecatalog, TCreateCatalogStmt.class);
        row(only(dbvdatabricks), "CREATE [OR REPLACE] EXTERNAL LOCATION", sstCreateExternallocation, TCreateExternalLocationStmt.class);
        row(only(dbvdatabricks, dbvsparksql), "CONVERT TO DELTA", sstConvertToDelta, TConvertToDeltaStmt.class);
        row(only(dbvdatabricks, dbvsparksql), "OPTIMIZE", sstOptimize, TOptimizeStmt.class);
        row(only(dbvdatabricks, dbvsparksql), "REORG TABLE", sstReorgTable, TReorgTableStmt.class);
        row(only(dbvdatabricks, dbvsparksql), "RESTORE [TABLE]", sstRestoreTable, TRestoreTableStmt.class);
        row(only(dbvdatabricks, dbvsparksql), "CACHE", sstCache, TCacheTable.class);
        row(only(dbvdatabricks, dbvsparksql, dbvimpala), "REFRESH", sstRefersh, TRefresh.class);
        row(only(dbvimpala), "COMPUTE [INCREMENTAL] STATS", sstComputeStats, evriro.gsqlparser.stmt.impala.TComputeStats.class);
        row(only(dbvdatabricks, dbvsparksql, dbvhive), "{ADD|LIST} {FILE|FILES|JAR|JARS|ARCHIVE|ARCHIVES}", sstResourceManagement, TResourceManagement.class);
        row(only(dbvhive, dbvsparksql, dbvdatabricks), "EXPORT TABLE", ssthiveExportTable, THiveExportTable.class);
        row(only(dbvbigquery), "EXPORT DATA", sstBigQueryExportData, TExportDataStmt.class);
        row(MSSQL, "CREATE EXTERNAL DATA SOURCE", sstmssqlcreateevexternalDataSource, TCreateExternalDataSourceStmt.class);
        row(MSSQL, "CREATE " + OR_REPLACE + "EXTERNAL LANGUAGE", sstmssqlcreateevexternalLanguage, TCreateExternalLanguage.class);
        row(MSSQL, "CREATE MASTER KEY", sstmssqlcreatemasterkey, TCreateMasterKeyStmt.class);
        row(MSSQL, "{DISABLE|ENABLE} TRIGGER", sstmssqldisabletrigger, TDisableEnableTriggerStmt.class);
        row(MSSQL, "ALTER SECURITY POLICY", sstmssqlAlterSecurityPolicy, TMssqlAlterSecurityPolicy.class);
        // A T-SQL label: any token followed by a colon. Its two tokens outscore any one-word row
        // whose word is followed by ":".
        row(MSSQL, "* :", sstmssqllabel, TCustomSqlStatement.class);
        row(MSSQL, "COPY INTO", sstCopyInto, TCustomSqlStatement.class);
        row(only(dbvmysql), "{CREATE|ALTER} [DEFINER = *|DEFINER = * *|DEFINER = * * *] EVENT", sstmysqlstmtstub, TCustomSqlStatement.class);
        row(only(dbvoracle), "CREATE " + OR_REPLACE + "[EDITIONABLE|NONEDITIONABLE] LIBRARY", sstoraclecreatelibrary, TOracleCreateLibraryStmt.class);
        row(only(dbvcouchbase), "INFER", sstinfer, TInferKeyspaceStmt.class);
        row(only(dbvteradata), "COLLECT {STATISTICS|STATS|STAT}", sstteradatacollectstatistics, TTeradataCollectStatistics.class);
        row(only(dbvteradata), "USING", sstteradatausing, TTeradataUsing.class);
        // Teradata FastLoad commands written without a leading dot; the dot forms go through
        // lineCommand.
        row(only(dbvteradata), "{BEGIN LOADING|END LOADING|DEFINE|ERRLIMIT|SESSIONS|LOGON|LOGOFF|RECORD|SET RECORD}", sstteradataFastLoad, TTeradataFastLoadCmd.class);
        row(only(dbvteradata, dbvdb2), "ALLOCATE", sstAllocate, TAllocateStmt.class);
        row(only(dbvteradata), "ALTER CONSTRAINT", sstteradataalterconstraint, TAlterConstraintStmt.class);
        row(only(dbvteradata), "DROP CONSTRAINT *", sstteradatadropconstraint, TDropConstraintStmt.class);
        row(only(dbvteradata), "CREATE ZONE", sstcreatezone, TCreateZoneStmt.class);
        row(only(dbvteradata), "ALTER ZONE", sstteradataalterzone, TAlterZoneStmt.class);
        // Short names for the stub table below, which needs many rows per vendor family.
        EnumSet<EDbVendor> ora = only(dbvoracle), pgf = only(dbvpostgresql, dbvgreenplum, dbvgaussdb, dbvredshift), my = only(dbvmysql);
        // Each entry is {vendor set, pattern, type}. All become base-class rows and come after
        // every row above, so a stub loses any tie with those rows but still wins by length. For
        // example, T-SQL "UPDATE STATISTICS" scores two against UPDATE's one.
        Object[][] kinds = { // kinds with no class of their own: the DDL part keeps them as stubs
                {ora, "CREATE [SHARED] [PUBLIC] DATABASE LINK", sstoraclecreatedatabaselink}, {ora, "CREATE MATERIALIZED VIEW LOG", sstoraclecreatematerializedviewlog},
                {ora, "ALTER MATERIALIZED VIEW LOG", sstoraclealtermaterializedviewlog}, {ora, "CREATE USER", sstoraclecreateuser},
                {ora, "ALTER USER", sstoraclealteruser}, {ora, "CREATE ROLE", sstoraclecreaterole}, {ora, "ALTER ROLE", sstoraclealterrole},
                {ora, "CREATE [OR REPLACE] DIRECTORY", sstoraclecreatedirectory}, {ora, "CREATE [BIGFILE|SMALLFILE] [TEMPORARY|UNDO] TABLESPACE", sstoraclecreatetablespace},
                {ora, "ALTER TABLESPACE", sstoraclealtertablespace}, {ora, "FLASHBACK TABLE", sstoracleflashbacktable},
                {ora, "FLASHBACK DATABASE", sstoracleflashbackdatabase}, {ora, "PURGE", sstoraclepurge},
                {pgf, "CREATE ROLE", sstpostgresqlCreateRole}, {pgf, "CREATE USER", sstpostgresqlCreateUser}, {pgf, "ALTER ROLE", sstpostgresqlAlterRole},
                {pgf, "ALTER USER", sstpostgresqlAlterUser}, {pgf, "ALTER DEFAULT PRIVILEGES", sstpostgresqlAlterDefaultPrivileges},
                {pgf, "CREATE DOMAIN", sstpostgresqlCreateDomain}, {pgf, "ALTER DOMAIN", sstpostgresqlAlterDomain},
                {pgf, "CREATE POLICY", sstpostgresqlCreatePolicy}, {pgf, "ALTER POLICY", sstpostgresqlAlterPolicy},
                {pgf, "CREATE [OR REPLACE] RULE", sstpostgresqlCreateRule}, {pgf, "CREATE SERVER", sstpostgresqlCreateServer},
                {pgf, "CREATE FOREIGN DATA WRAPPER", sstpostgresqlCreateForeignDataWrapper}, {pgf, "CREATE USER MAPPING", sstpostgresqlCreateUserMapping},
                {pgf, "IMPORT FOREIGN SCHEMA", sstPostgresqlImport}, {pgf, "CREATE TABLESPACE", sstpostgresqlCreateTablespace},
                {pgf, "CREATE [OR REPLACE] AGGREGATE", sstpostgresqlCreateAggregate}, {pgf, "CREATE CAST", sstpostgresqlCreateCast},
                {pgf, "CREATE OPERATOR", sstpostgresqlCreateOperator}, {pgf, "CREATE PUBLICATION", sstpostgresqlCreatePublication},
                {pgf, "CREATE SUBSCRIPTION", sstpostgresqlCreateSubscription}, {pgf, "CREATE STATISTICS", sstpostgresqlCreateStatistics},
                {pgf, "CREATE EVENT TRIGGER", sstpostgresqlCreateEventTrigger}, {pgf, "CREATE COLLATION", sstpostgresqlCreateCollation},
                {pgf, "CREATE [OR REPLACE] [TRUSTED] [PROCEDURAL] LANGUAGE", sstpostgresqlCreateLanguage}, {pgf, "CREATE [OR REPLACE] TRANSFORM", sstpostgresqlCreateTransform},
                {pgf, "CREATE TEXT SEARCH", sstpostgresqlCreateTextSearchConfiguration}, {pgf, "CREATE ACCESS METHOD", sstpostgresqlCreateAccessMethod},
                {pgf, "CREATE [DEFAULT] CONVERSION", sstpostgresqlConversion}, {pgf, "ALTER SYSTEM", sstpostgresqlAlterSystem},
                {pgf, "ALTER EXTENSION", sstpostgresqlAlterExtension}, {pgf, "ALTER TABLESPACE", sstpostgresqlAlterTablespace},
                {pgf, "ALTER TRIGGER", sstpostgresqlAlterTrigger}, {pgf, "ALTER EVENT TRIGGER", sstpostgresqlAlterEventTrigger},
                {pgf, "ALTER SERVER", sstpostgresqlAlterServer}, {pgf, "ALTER PUBLICATION", sstpostgresqlAlterPublication},
                {pgf, "ALTER SUBSCRIPTION", sstpostgresqlAlterSubscription}, {pgf, "ALTER AGGREGATE", sstpostgresqlAlterAggregate},
                {pgf, "SECURITY LABEL", sstpostgresqlSecurityLabel}, {pgf, "REASSIGN OWNED", sstpostgresqlReassignOwned},
                {pgf, "RELEASE", sstpostgresqlReleaseSavepoint}, {pgf, "END {WORK|TRANSACTION|;}", sstpostgresqlEnd}, {pgf, "ABORT", sstpostgresqlabort},
                {pgf, "REINDEX", sstpostgresqlReindex}, {pgf, "CLUSTER", sstpostgresqlCluster}, {pgf, "LISTEN", sstpostgresqlListen},
                {pgf, "UNLISTEN", sstpostgresqlUnlisten}, {pgf, "NOTIFY", sstpostgresqlNotify}, {pgf, "DISCARD", sstpostgresqlDiscard},
                {pgf, "CHECKPOINT", sstpostgresqlCheckpoint}, {pgf, "MOVE", sstpostgresqlMove}, {pgf, "LOAD", sstpostgresqlLoad},
                {pgf, "PREPARE TRANSACTION", sstpostgresqlPrepareTransaction}, {pgf, "COMMIT PREPARED", sstpostgresqlCommitPrepared},
                {pgf, "ROLLBACK PREPARED", sstpostgresqlRollbackPrepared}, {only(dbvteradata), "CREATE USER", sstteradatacreateuser},
                {only(dbvteradata), "MODIFY DATABASE", sstteradatamodifydatabase}, {only(dbvteradata), "MODIFY USER", sstteradatamodifyuser},
                {only(dbvteradata), "DROP USER", sstteradatadropuser}, {only(dbvteradata), "{DELETE DATABASE|DELETE USER}", sstteradatadeletedatabase},
                {only(dbvteradata), "CREATE ROLE", sstteradatacreaterole}, {only(dbvteradata), "CREATE PROFILE", sstteradatacreateprofile},
                {only(dbvdb2), "CREATE [PUBLIC] ALIAS", sstdb2createalias}, {only(dbvdb2), "CONNECT", sstdb2connect},
                {only(dbvdb2), "RUNSTATS", sstRunStats}, {only(dbvdb2), "REORG", sstdb2stmtstub}, {only(dbvdb2), "TERMINATE", sstdb2terminate},
                {only(dbvdb2), "CREATE [LARGE|REGULAR|SYSTEM TEMPORARY|USER TEMPORARY] TABLESPACE", sstdb2createtablespace},
                {only(dbvdb2), "CREATE BUFFERPOOL", sstdb2createbufferpool}, {only(dbvdb2), "CREATE [OR REPLACE] VARIABLE", sstdb2createvariable},
                {only(dbvcouchbase), "BUILD INDEX", sstBuildIndex},
                {MSSQL, "BULK INSERT", sstmssqlbulkinsert}, {MSSQL, "DBCC", sstmssqldbcc}, {MSSQL, "CHECKPOINT", sstmssqlcheckpoint},
                {MSSQL, "BACKUP", sstmssqlbackup}, {MSSQL, "RESTORE", sstmssqlrestore}, {MSSQL, "RECONFIGURE", sstmssqlreconfigure},
                {MSSQL, "KILL", sstmssqlkill}, {MSSQL, "UPDATE STATISTICS", sstmssqlupdatestatistics},
                {MSSQL, "CREATE STATISTICS", sstmssqlcreatestatistics}, {MSSQL, "CREATE PARTITION FUNCTION", sstmssqlcreatepartitionfunction},
                {MSSQL, "CREATE PARTITION SCHEME", sstmssqlcreatepartitionscheme}, {MSSQL, "CREATE LOGIN", sstmssqlcreatelogin},
                {MSSQL, "ALTER LOGIN", sstmssqlalterlogin}, {MSSQL, "CREATE USER", sstmssqlcreateuser}, {MSSQL, "ALTER USER", sstmssqlalteruser},
                {MSSQL, "CREATE ROLE", sstmssqlcreaterole}, {MSSQL, "ALTER ROLE", sstmssqlalterrole}, {MSSQL, "READTEXT", sstmssqlreadtext},
                {MSSQL, "WRITETEXT", sstmssqlwritetext}, {MSSQL, "UPDATETEXT", sstmssqlupdatetext},
                {only(dbvsybase), "DUMP {TRAN|TRANSACTION}", sstsybasedumpTran},
                {my, "OPTIMIZE [NO_WRITE_TO_BINLOG|LOCAL] TABLE", sstmysqloptimizetable}, {my, "FLUSH", sstmysqlflush}, {my, "DO", sstmysqldo},
                {my, "CHECK TABLE", sstmysqlchecktable}, {my, "REPAIR [NO_WRITE_TO_BINLOG|LOCAL] TABLE", sstmysqlrepairtable},
                {my, "CHECKSUM TABLE", sstmysqlchecksumtable}, {my, "CREATE USER", sstmysqlcreateuser}, {my, "KILL", sstmysqlkill}};
        // Each kind gets a row that makes a plain TCustomSqlStatement carrying its type, and that
        // type is recorded in STUBS.
        for (Object[] k : kinds) {
            @SuppressWarnings("unchecked")
            EnumSet<EDbVendor> v = (EnumSet<EDbVendor>) k[0];
            row(v, (String) k[1], (ESqlStatementType) k[2], TCustomSqlStatement.class);
            STUBS.add((ESqlStatementType) k[2]);
        }
        // The * takes any real token, so every DAX statement that lookup sees becomes a TDaxStmt.
        // No other row lists DAX.
        row(only(dbvdax), "*", sstdax, TDaxStmt.class);
    }

    /**
     * Static only: the table is filled once by the static block and never instantiated.
     */
    private TStatementTable() {
    }

    /**
     * Splits on whitespace; a word opening with [ (optional) or { (required) starts a group that
     * may span several words. "[OR REPLACE|OR ALTER]" becomes {true, [[OR, REPLACE], [OR,
     * ALTER]]}.
     */
    private static List<Object> parsePattern(String p) {
        List<Object> out = new ArrayList<>();
        String[] w = p.trim().split("\\s+");
        for (int i = 0; i < w.length; i++) {
            // Only the opening character decides whether the group is optional. A group ends at
            // the first word ending in ] or }, so groups cannot nest.
            if (w[i].startsWith("[") || w[i].startsWith("{")) {
                boolean optional = w[i].startsWith("[");
                StringBuilder sb = new StringBuilder(w[i].substring(1));
                while (!(sb.toString().endsWith("]") || sb.toString().endsWith("}"))) sb.append(' ').append(w[++i]);
                // Drops the closing bracket; the opening one was dropped when the builder was
                // seeded.
                String body = sb.substring(0, sb.length() - 1);
                List<String[]> alts = new ArrayList<>();
                // The bar is escaped because split takes a regular expression. Each alternative
                // may hold several words, such as "ALGORITHM = *" or "NO SCROLL".
                for (String a : body.split("\\|")) alts.add(a.trim().split("\\s+"));
                out.add(new Object[]{optional, alts});
            } else {
                out.add(w[i]);
            }
        }
        return out;
    }

    /**
     * Tests one pattern word against the token k places ahead of the cursor; a token with code 0
     * is treated as the end of input.
     */
    private static boolean word(TParserBase g, int k, String w) {
        // ";" also matches the end of input, so "END {WORK|TRANSACTION|;}" accepts a bare END as
        // the last statement.
        if (w.equals(";") && g.la(k).tokencode == 0) return true;
        // "*" matches any real token but never the end. "<<" also matches a token with code 289.
        return w.equals("*") ? g.la(k).tokencode != 0 : g.is(k, w) || w.equals("<<") && g.la(k).tokencode == 289;
    }

    /** number of tokens the pattern takes from offset k, or -1 */
    @SuppressWarnings("unchecked")
    private static int match(TParserBase g, List<Object> pattern, int i, int k) {
        // Returns the offset just past the last token consumed, not a count from k; lookup
        // compares these with the same start, so the order is the same. With every element
        // consumed, k itself is the result.
        if (i == pattern.size()) return k;
        Object el = pattern.get(i);
        if (el instanceof String) {
            // A literal word must match exactly; a miss makes the whole branch fail with -1.
            return word(g, k, (String) el) ? match(g, pattern, i + 1, k + 1) : -1;
        }
        Object[] grp = (Object[]) el;
        int best = -1;
        // Every alternative is tried and each successful one is followed by the rest of the
        // pattern. The search is exhaustive, not greedy, so a shorter alternative can still win
        // when only it lets the tail match.
        for (String[] alt : (List<String[]>) grp[1]) {
            int kk = k;
            boolean ok = true;
            for (String w : alt) {
                if (!word(g, kk, w)) {
                    ok = false;
                    break;
                }
                kk++;
            }
            // For "CREATE DEFINER = a @ b VIEW" on the view row, "DEFINER = *" stops at @ and
            // "DEFINER = * *" stops at b, both -1. "DEFINER = * * *" reaches VIEW and gives 7.
            if (ok) best = Math.max(best, match(g, pattern, i + 1, kk));
        }
        // Skipping an optional group is tried even when an alternative matched, and the larger end
        // offset is kept.
        if ((Boolean) grp[0]) best = Math.max(best, match(g, pattern, i + 1, k));
        return best;
    }

    /** the offset of the main statement keyword after a WITH clause, or 0 */
    private static int afterWith(TParserBase g) {
        // Lets "WITH ... SELECT|INSERT|UPDATE|DELETE|MERGE" be typed by its main verb. For "WITH c
        // AS (SELECT 1) INSERT INTO t ..." the inner SELECT sits at depth 1, and INSERT at offset
        // 7 is returned.
        if (!g.is("WITH")) return 0;
        int depth = 0;
        // Scans until the end of input; a WITH with no main verb found yields 0.
        for (int k = 1; g.la(k).tokencode != 0; k++) {
            String t = g.la(k).astext;
            if (t.equals("(")) depth++;
            else if (t.equals(")")) depth--;
            else if (depth == 0) {
                for (String s : new String[]{"SELECT", "INSERT", "UPDATE", "DELETE", "MERGE"}) {
                    // A verb right after a comma or AS is taken as part of the WITH clause, not as
                    // the statement's verb.
                    if (g.is(k, s) && !g.is(k - 1, ",") && !g.is(k - 1, "AS")) return k;
                }
                // Stops at a top-level semicolon so the search never runs into the next statement.
                if (t.equals(";")) return 0;
            }
        }
        return 0;
    }

    /** the row for the leading keywords at the cursor, or null */
    static Entry lookup(TSqlGrammar g) {
        // Rows are matched from k0, the offset of the main keyword, which is 0 except after a WITH
        // clause, a procedural label or an ODBC call escape.
        int k0 = afterWith(g);
        // For "name : LOOP" and similar in procedural vendors, matching starts at the loop or
        // block keyword, provided the first token has code 264.
        if (PROC.contains(g.vendor) && g.la(0).tokencode == 264 && g.is(1, ":")
                && (g.is(2, "LOOP") || g.is(2, "WHILE") || g.is(2, "REPEAT") || g.is(2, "FOR") || g.is(2, "BEGIN"))) {
            k0 = 2; // a label before a script's loop or block
        }
        // "{CALL p}" starts matching at offset 1 and "{? = CALL p}" at offset 3, so the CALL row
        // types both; the token at offset 2 is not checked.
        if (g.is("{") && (g.is(1, "CALL") || g.is(1, "?") && g.is(3, "CALL"))) k0 = g.is(1, "CALL") ? 1 : 3; // ODBC call escape
        Entry best = null;
        int bestLen = -1;
        for (Entry e : ROWS) {
            if (!e.vendors.contains(g.vendor)) continue;
            // A WITH whose verb was not found returns the first row of type sstselect for the
            // vendor, which is the SELECT row for every vendor but DAX. For DAX, which has no such
            // row, the result is null.
            if (g.is("WITH") && k0 == 0) {
                if (e.type == sstselect) return e;
                continue;
            }
            // A row that fails gives -1, which never beats the starting bestLen, so no match at
            // all returns null.
            int n = match(g, e.pattern, 0, k0);
            // Strictly greater, so among rows reaching the same offset the earlier one is kept.
            if (n > bestLen) {
                best = e;
                bestLen = n;
            }
        }
        return best;
    }

    /** Oracle's PL/SQL units end at a "/" line: a syntax error skips to it */
    static boolean isRoutineUnit(TCustomSqlStatement s) {
        // The grammar's recovery skips to the next "/" line, a line command or the end for these
        // statements, rather than stopping at a semicolon or a new statement line. Other vendors
        // always get false.
        if (s.dbvendor != dbvoracle) return false;
        // Packages and package bodies have no class of their own, so they are recognised by type.
        return s instanceof TCommonBlock || s instanceof TCreateProcedureStmt || s instanceof TCreateFunctionStmt
                || s instanceof TPlsqlCreateTrigger || s instanceof TPlsqlCreateType || s instanceof TPlsqlCreateTypeBody
                || s.sqlstatementtype == sstplsql_createpackage || s.sqlstatementtype == sstoraclecreatepackagebody;
    }

    /** the statement of a SQL*Plus line or of a Teradata dot command starting at start */
    static TCustomSqlStatement lineCommand(TSqlGrammar g, TSourceToken start) {
        // A token with code 273 starts a SQL*Plus line; it gets a plain statement of type
        // sstsqlpluscmd, and the grammar consumes only that token.
        if (start.tokencode == 273) {
            TCustomSqlStatement s = new TCustomSqlStatement(g.vendor);
            s.sqlstatementtype = sstsqlpluscmd;
            return s;
        }
        // The three words after the dot, uppercased with a fixed locale so the comparisons below
        // do not depend on the default locale.
        String w1 = g.la(1).astext.toUpperCase(Locale.ENGLISH);
        String w2 = g.la(2).astext.toUpperCase(Locale.ENGLISH);
        String w3 = g.la(3).astext.toUpperCase(Locale.ENGLISH);
        // && binds tighter than ||: ".BEGIN IMPORT MLOAD" matches through w3, LAYOUT, FIELD,
        // FILLER and DML match alone, and IMPORT needs INFILE or INMOD after it.
        if ((w1.equals("BEGIN") || w1.equals("END")) && (w2.equals("MLOAD") || w3.equals("MLOAD"))
                || w1.equals("LAYOUT") || w1.equals("FIELD") || w1.equals("FILLER") || w1.equals("DML") || w1.equals("IMPORT") && (w2.equals("INFILE") || w2.equals("INMOD"))) {
            return new TTeradataMultiLoadCmd(g.vendor);
        }
        // ".BEGIN EXPORT", ".END EXPORT", and EXPORT with OUTFILE or OUTMOD go to FastExport; this
        // is checked after the MultiLoad case.
        if ((w1.equals("BEGIN") || w1.equals("END")) && w2.equals("EXPORT") || w1.equals("EXPORT") && (w2.equals("OUTFILE") || w2.equals("OUTMOD"))) {
            return new TTeradataFastExportCmd(g.vendor);
        }
        // ".BEGIN LOADING", ".END LOADING", DEFINE and ERRLIMIT go to FastLoad; anything left is a
        // BTEQ command.
        if ((w1.equals("BEGIN") || w1.equals("END")) && w2.equals("LOADING") || w1.equals("DEFINE") || w1.equals("ERRLIMIT")) {
            return new TTeradataFastLoadCmd(g.vendor);
        }
        TTeradataBTEQCmd cmd = new TTeradataBTEQCmd(g.vendor);
        cmd.setFindSqlStateType(EFindSqlStateType.stBTEQCmd);
        // For .SET the second word names the command and the third refines it; otherwise the first
        // and second words do.
        String w = w1.equals("SET") ? w2 : w1, more = w1.equals("SET") ? w3 : w2; // .SET WIDTH n: WIDTH
        cmd.setBteqCmdType(EBTEQCmdType.unknown);
        // Every constant is scanned, so the last one whose name equals the word, or the word plus
        // "_BTEQ", wins; with no match the type stays unknown.
        for (EBTEQCmdType t : EBTEQCmdType.values()) {
            if (t.name().equalsIgnoreCase(w) || t.name().equalsIgnoreCase(w + "_BTEQ")) cmd.setBteqCmdType(t);
        }
        // Runs after the one-word scan, so a two-word constant overrides a one-word one.
        for (EBTEQCmdType t : EBTEQCmdType.values()) {
            if (t.name().equalsIgnoreCase(w + "_" + more)) cmd.setBteqCmdType(t); // .SHOW CONTROLS, .SET SESSION TRANSACTION
        }
        return cmd;
    }
}
