/*
 * Checks that dialect-specific utility, loading, administration and routine statements parse into
 * the expected statement classes and expose their parts through getters. Its parse helper returns
 * every statement of a script in raw form from getRawSql, so scripts can be indexed by position
 * and wrapping statements stay visible; it checks no round-trip text. one narrows a
 * single-statement script to a class. types renders a script's statement types as a bracketed
 * list. fails requires every given input to give a positive parse result.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExecType;
import evriro.gsqlparser.EFileFormat;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TStageLocation;
import evriro.gsqlparser.nodes.snowflake.ETaskOptionType;
import evriro.gsqlparser.nodes.snowflake.TTaskOption;
import evriro.gsqlparser.nodes.TExceptReplaceClause;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.bigquery.TExportDataStmt;
import evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt;
import evriro.gsqlparser.stmt.databricks.*;
import evriro.gsqlparser.stmt.dax.TDaxStmt;
import evriro.gsqlparser.stmt.hive.THiveExportTable;
import evriro.gsqlparser.stmt.hive.THiveGrant;
import evriro.gsqlparser.stmt.impala.TComputeStats;
import evriro.gsqlparser.stmt.mssql.*;
import evriro.gsqlparser.stmt.mysql.TShowIndexStmt;
import evriro.gsqlparser.stmt.oracle.TOracleCreateLibraryStmt;
import evriro.gsqlparser.stmt.presto.TResetSessionStmt;
import evriro.gsqlparser.stmt.redshift.TRedshiftCopy;
import evriro.gsqlparser.stmt.snowflake.*;
import evriro.gsqlparser.stmt.sparksql.TCacheTable;
import evriro.gsqlparser.stmt.sparksql.TRefresh;
import evriro.gsqlparser.stmt.sparksql.TResourceManagement;
import evriro.gsqlparser.stmt.teradata.*;
import org.junit.jupiter.api.Test;

import static evriro.gsqlparser.EDbVendor.*;
import static org.junit.jupiter.api.Assertions.*;

class VendorGrammarTest {

    /** the statements of a script that must parse without errors, as made (USING not unwrapped) */
    private static TCustomSqlStatement[] parse(EDbVendor v, String sql) {
        // Each script gets its own parser, so no statements or errors are shared with another
        // call.
        TGSqlParser p = new TGSqlParser(v);
        p.sqltext = sql;
        // The message is built only when parsing fails, and then shows the first error's hint next
        // to the SQL.
        assertEquals(0, p.parse(), () -> sql + " -> " + p.getSyntaxErrors().get(0).hint);
        TCustomSqlStatement[] out = new TCustomSqlStatement[p.sqlstatements.size()];
        // Raw entries keep the wrapper as made. In the teradata test, for example, s[2] stays a
        // TTeradataUsing whose getSqlRequest holds the INSERT.
        for (int i = 0; i < out.length; i++) out[i] = p.sqlstatements.getRawSql(i);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> T one(EDbVendor v, String sql, Class<T> c) {
        TCustomSqlStatement[] s = parse(v, sql);
        // A script that splits into more or fewer than one statement fails here. one therefore
        // also proves that separators inside the text, such as the semicolon in the dbvdax case,
        // do not split it.
        assertEquals(1, s.length, sql);
        assertInstanceOf(c, s[0], sql);
        // The unchecked cast cannot fail, because assertInstanceOf has already rejected any other
        // class.
        return (T) s[0];
    }

    /** the statement types of a script that parses */
    private static String types(EDbVendor v, String sql) {
        // Gives a string such as "[sstGet, sstRemove]", so one assertion checks both the number
        // and the order of statements.
        return java.util.Arrays.toString(java.util.Arrays.stream(parse(v, sql)).map(s -> s.sqlstatementtype).toArray());
    }

    private static void fails(EDbVendor v, String... sqls) {
        // Each input gets a fresh parser, so one bad string cannot affect the next.
        for (String sql : sqls) {
            TGSqlParser p = new TGSqlParser(v);
            p.sqltext = sql;
            // Only a positive result is required. The error list and the statement list are not
            // inspected.
            assertTrue(p.parse() > 0, sql);
        }
    }

    @Test
    void snowflake() {
        TSnowflakeCopyIntoStmt copy = one(dbvsnowflake, "COPY INTO sales (a, b) FROM @db.sch.stg/in/ FILES = ('a.csv', 'b.csv')"
                + " PATTERN = '.*[.]csv' FILE_FORMAT = (FORMAT_NAME = 'csv_fmt') ON_ERROR = CONTINUE", TSnowflakeCopyIntoStmt.class);
        assertEquals("sales", copy.getTableName().toString());
        assertEquals(TSnowflakeCopyIntoStmt.COPY_INTO_TABLE, copy.getCopyIntoType());
        TStageLocation from = copy.getStageLocation();
        assertEquals(TStageLocation.EStageLocationType.internalNamed, from.getStageLocationType());
        // @db.sch.stg/in/ is split into the full stage name, a namespace made of all but the last
        // name part (db.sch), and a path whose first segment is in.
        assertEquals("db.sch.stg", from.getStageName().toString());
        assertEquals("db.sch", from.getNameSpace().toString());
        assertEquals("in", from.getPath().splitPath()[0]);
        // The quote characters are stripped so the list's text can be compared without them.
        assertEquals("[a.csv, b.csv]", copy.getFileList().toString().replace("'", ""));
        // The pattern and file-format name keep their quotes, unlike the file list above.
        assertEquals("'.*[.]csv'", copy.getRegex_pattern());
        assertEquals("'csv_fmt'", copy.getFileFormatName());

        TSnowflakeCopyIntoStmt unload = one(dbvsnowflake, "COPY INTO @%t/out FROM (SELECT a FROM t) FILE_FORMAT = (TYPE = PARQUET)",
                TSnowflakeCopyIntoStmt.class);
        assertEquals(TSnowflakeCopyIntoStmt.COPY_INTO_LOCATION, unload.getCopyIntoType());
        // In @%t the stage location carries the table name t. The unload's subquery separately
        // lists t as its first table.
        assertEquals("t", unload.getStageLocation().getTableName().toString());
        assertEquals("t", unload.getSubQuery().getTables().getTable(0).getName());
        // The unquoted keyword PARQUET comes back as the file-format type.
        assertEquals("PARQUET", unload.getFileFormatType());

        TCreateStageStmt stage = one(dbvsnowflake, "CREATE OR REPLACE STAGE s1.st URL = 's3://bkt/p/' STORAGE_INTEGRATION = si"
                + " FILE_FORMAT = (TYPE = CSV FIELD_DELIMITER = '|')", TCreateStageStmt.class);
        // s1.st is split into the bare stage name st and the namespace s1. The URL keeps its
        // quotes.
        assertEquals("st", stage.getStageNameOnly());
        assertEquals("s1", stage.getNameSpace().toString());
        assertEquals("'s3://bkt/p/'", stage.getExternalStageURL());
        assertEquals("CSV", stage.getFileFormatType());

        TCreateTaskStmt task = one(dbvsnowflake, "CREATE TASK tk WAREHOUSE = wh SCHEDULE = '5 MINUTE' TIMEZONE = 'UTC'"
                + " AFTER t0 WHEN SYSTEM$STREAM_HAS_DATA('s') AS INSERT INTO t SELECT 1", TCreateTaskStmt.class);
        assertEquals("tk", task.getTaskName().toString());
        assertInstanceOf(TInsertSqlStatement.class, task.getSqlStatement());
        // The SCHEDULE option is found by type, not by position, so adding options does not break
        // this line. orElseThrow fails the test if it is missing.
        TTaskOption schedule = task.getTaskOptionList().stream()
                .filter(o -> o.getTaskOptionType() == ETaskOptionType.SCHEDULE).findFirst().orElseThrow();
        assertEquals("'5 MINUTE'", schedule.getScheduleString());
        // The count of 5 matches the clauses written before AS: WAREHOUSE, SCHEDULE, TIMEZONE,
        // AFTER and WHEN.
        assertEquals(5, task.getTaskOptionList().size());

        // Nine statements: one per line, then four USE statements on the last line, which become
        // s[5] to s[8].
        TCustomSqlStatement[] s = parse(dbvsnowflake, "CREATE PIPE p AUTO_INGEST = TRUE AS COPY INTO t FROM @st;\n"
                + "CREATE STREAM sm ON VIEW v APPEND_ONLY = TRUE;\n"
                + "CREATE FILE FORMAT ff TYPE = JSON COMPRESSION = AUTO;\n"
                + "PUT file:///tmp/data/*.csv @~/staged AUTO_COMPRESS = TRUE;\n"
                + "ALTER TASK tk MODIFY WHEN TRUE;\n"
                + "USE ROLE r; USE SCHEMA db.s; USE WAREHOUSE w; USE SECONDARY ROLES ALL");
        TCreatePipeStmt pipe = (TCreatePipeStmt) s[0];
        assertEquals("t", pipe.getCopyIntoStmt().getTableName().toString());
        assertEquals("st", pipe.getCopyIntoStmt().getStageLocation().getStageName().toString());
        // The pipe's COPY is a full statement of its own. Its text is the embedded COPY alone,
        // without the CREATE PIPE part.
        assertEquals("COPY INTO t FROM @st", pipe.getCopyIntoStmt().toString());
        TCreateStreamStmt stream = (TCreateStreamStmt) s[1];
        assertEquals(TCreateStreamStmt.ECreateOnObjectType.view, stream.getCreateOnObjectType());
        // APPEND_ONLY = TRUE is reported as 1.
        assertEquals(1, stream.getAppend_only());
        assertEquals("JSON", ((TCreateFileFormatStmt) s[2]).getTypeName());
        TPutStmt put = (TPutStmt) s[3];
        // The PUT source keeps its text as written, without quotes. The @~ stage is typed
        // internalUser.
        assertEquals("file:///tmp/data/*.csv", put.getFileName());
        assertEquals(TStageLocation.EStageLocationType.internalUser, put.getStageLocation().getStageLocationType());
        assertEquals("tk", ((TAlterTaskStmt) s[4]).getTaskName().toString());
        assertEquals("r", ((TUseRole) s[5]).getRoleName().toString());
        assertEquals("db.s", ((TUseSchema) s[6]).getSchemaName().toString());
        assertEquals("w", ((TUseWarehouse) s[7]).getWarehouseName().toString());
        assertInstanceOf(TUseSecondaryRolesStmt.class, s[8]);

        // GET, RM, UNDROP TABLE and CREATE OR REPLACE ROLE each map to their own statement type,
        // in script order.
        assertEquals("[sstGet, sstRemove, sstUndropTable, sstcreaterole]", types(dbvsnowflake,
                "GET @s/f.csv file:///tmp/out/; RM @s/old/ PATTERN = '.*'; UNDROP TABLE t; CREATE OR REPLACE ROLE r"));

        // Each string is malformed differently: FORM instead of FROM, a task with no AS body, an
        // unsupported ALTER TASK action, and a stream on an unsupported object.
        fails(dbvsnowflake, "COPY INTO t FORM @s", "CREATE TASK tk SCHEDULE = '1 MINUTE'",
                "ALTER TASK tk RESTART", "CREATE STREAM s ON SEQUENCE q");
    }

    @Test
    void teradata() {
        // The script yields fifteen entries, s[0] to s[14]; the dot command on the first line is
        // not asserted. The last line holds four statements, s[11] to s[14].
        TCustomSqlStatement[] s = parse(dbvteradata, ".LOGON tdp/usr,pwd;\n"
                + ".BEGIN IMPORT MLOAD TABLES t;\n"
                + "USING (a INTEGER, b VARCHAR(10)) INSERT INTO t VALUES (:a, :b);\n"
                + "LOCKING TABLE t FOR ACCESS SELECT * FROM t;\n"
                + "COLLECT STATISTICS COLUMN (a, b), INDEX ix ON t;\n"
                + "ABORT 'bad' FROM t WHERE t.a = 1;\n"
                + "ROLLBACK WORK;\n"
                + "SET SESSION DATABASE db1;\n"
                + "ALLOCATE c1 CURSOR FOR PROCEDURE p1;\n"
                + "HELP PROCEDURE p2; SHOW PROCEDURE p3;\n"
                + "CREATE ZONE z1; ALTER ZONE z1 ADD ROOT r; ALTER CONSTRAINT c1 AS VALUES (x:1); DROP CONSTRAINT c1");
        assertInstanceOf(TTeradataMultiLoadCmd.class, s[1]);
        TTeradataUsing using = (TTeradataUsing) s[2];
        assertEquals(2, using.getColumnDefinitionList().size());
        assertInstanceOf(TInsertSqlStatement.class, using.getSqlRequest());
        // The USING column list and the inner request's using-variable list are the same object,
        // so changing one changes the other.
        assertSame(using.getSqlRequest().getUsingVariableList(), using.getColumnDefinitionList());
        TTeradataLock lock = (TTeradataLock) s[3];
        // The lock type is read back from its token text.
        assertEquals("ACCESS", lock.getLockClauses().get(0).getLockType().astext);
        assertEquals(ESqlStatementType.sstselect, lock.getSqlRequest().sqlstatementtype);
        TTeradataCollectStatistics stats = (TTeradataCollectStatistics) s[4];
        assertEquals("t", stats.getTableName().toString());
        // COLUMN (a, b) gives a two-name entry, and INDEX ix ON t gives a second entry flagged as
        // an index.
        assertEquals(2, stats.getColumnIndexList().get(0).getColumnNameList().size());
        assertTrue(stats.getColumnIndexList().get(1).isIndex());
        // s[5] is the ABORT statement; its FROM t gives it one join.
        assertEquals(1, s[5].getJoins().size());
        // ROLLBACK WORK is asserted to be a TTeradataAbort.
        assertInstanceOf(TTeradataAbort.class, s[6]);
        assertEquals("db1", ((TTeradataSetSession) s[7]).getDatabaseName().toString());
        assertEquals("p1", ((TAllocateStmt) s[8]).getProcedureName().toString());
        assertEquals("p2", ((THelpProcedure) s[9]).getProcedureName().toString());
        assertEquals("p3", ((TShowProcedure) s[10]).getProcedureName().toString());
        assertEquals("z1", ((TCreateZoneStmt) s[11]).getZoneName().toString());
        assertEquals("z1", ((TAlterZoneStmt) s[12]).getZoneName().toString());
        assertEquals("c1", ((TAlterConstraintStmt) s[13]).getConstraintName().toString());
        assertEquals("c1", ((TDropConstraintStmt) s[14]).getConstraintName().toString());
        // Every statement of this script, DEFINE, BEGIN LOADING and END LOADING, must be a
        // TTeradataFastLoadCmd.
        for (TCustomSqlStatement f : parse(dbvteradata, "DEFINE a (VARCHAR(9)) FILE = x.txt;\nBEGIN LOADING t ERRORFILES e1, e2;\nEND LOADING")) {
            assertInstanceOf(TTeradataFastLoadCmd.class, f);
        }

        // Malformed forms: a column without parentheses, an unknown lock mode, an unclosed USING
        // list and ALLOCATE without PROCEDURE.
        fails(dbvteradata, "COLLECT STATISTICS COLUMN a", "LOCKING TABLE t FOR PEEK SELECT 1",
                "USING (a INTEGER INSERT INTO t VALUES (:a)", "ALLOCATE c1 CURSOR FOR p1");
    }

    @Test
    void hiveSparkDatabricksImpala() {
        THiveExportTable export = one(dbvhive, "EXPORT TABLE db.t PARTITION (d = '1') TO '/tmp/out'", THiveExportTable.class);
        // The export's table keeps its qualified name, and the target path keeps its quotes.
        assertEquals("db.t", export.getTable().getFullName());
        assertEquals("'/tmp/out'", export.getPath().toString());
        THiveGrant grant = one(dbvhive, "GRANT SELECT, UPDATE ON TABLE t TO USER u1, ROLE r1 WITH GRANT OPTION", THiveGrant.class);
        // Two privileges and two principals, one USER and one ROLE, are parsed into separate
        // lists. WITH GRANT OPTION sets the flag.
        assertEquals(2, grant.getPrivilegeList().size());
        assertEquals(2, grant.getPrincipals().size());
        assertEquals("t", grant.getTable().getName());
        assertTrue(grant.isWithOption());

        // Nine statements, s[0] to s[8], some sharing a line. Only some statements are read beyond
        // their class.
        TCustomSqlStatement[] s = parse(dbvdatabricks, "CACHE LAZY TABLE c OPTIONS ('storageLevel' = 'DISK_ONLY') AS SELECT 1;\n"
                + "REFRESH TABLE t; ADD JAR /tmp/a.jar; CONVERT TO DELTA parquet.`/p` PARTITIONED BY (d INT);\n"
                + "CREATE CATALOG IF NOT EXISTS cat COMMENT 'c';\n"
                + "CREATE EXTERNAL LOCATION loc URL 's3://b/p' WITH (STORAGE CREDENTIAL cred);\n"
                + "OPTIMIZE t WHERE d > 1 ZORDER BY (a, b); REORG TABLE t APPLY (PURGE); RESTORE TABLE t TO VERSION AS OF 3");
        assertInstanceOf(TCacheTable.class, s[0]);
        assertInstanceOf(TRefresh.class, s[1]);
        assertInstanceOf(TResourceManagement.class, s[2]);
        assertInstanceOf(TConvertToDeltaStmt.class, s[3]);
        assertEquals("cat", ((TCreateCatalogStmt) s[4]).getCatalogName().toString());
        TCreateExternalLocationStmt loc = (TCreateExternalLocationStmt) s[5];
        assertEquals("loc", loc.getLocation_name().toString());
        // LOCATION is read from the name, and the URL keeps its quotes.
        assertEquals("'s3://b/p'", loc.getUrl());
        assertInstanceOf(TOptimizeStmt.class, s[6]);
        assertInstanceOf(TReorgTableStmt.class, s[7]);
        assertInstanceOf(TRestoreTableStmt.class, s[8]);
        // The PARTITION clause must not break the parse into more than one statement.
        one(dbvimpala, "COMPUTE INCREMENTAL STATS db.t PARTITION (y = 2020)", TComputeStats.class);

        // The dbvdatabricks grammar maps IMPORT TABLE to the ssthiveImportTable type.
        assertEquals("[sstVacuum, sstUnCacheTable, sstCopyInto, ssthiveImportTable]", types(dbvdatabricks,
                "VACUUM t RETAIN 168 HOURS; UNCACHE TABLE c; COPY INTO t FROM 's3://b/p' FILEFORMAT = CSV "
                + "FORMAT_OPTIONS ('header' = 'true'); IMPORT TABLE t FROM '/x'"));

        // The RESTORE without VERSION AS OF and the location without URL must both be rejected.
        fails(dbvdatabricks, "RESTORE TABLE t TO 3", "CREATE EXTERNAL LOCATION l 's3://x'");
        // The export without TO and the grant without TO must both be rejected.
        fails(dbvhive, "EXPORT TABLE t 'x'", "GRANT SELECT ON TABLE t USER u");
    }

    @Test
    void sqlServer() {
        // The statements are split only by line breaks, with no semicolons, giving the nine
        // entries s[0] to s[8].
        TCustomSqlStatement[] s = parse(dbvmssql, "CREATE EXTERNAL DATA SOURCE ds WITH (TYPE = HADOOP, LOCATION = 'hdfs://h:8020')\n"
                + "CREATE EXTERNAL LANGUAGE Java FROM (CONTENT = N'c:\\java.zip', FILE_NAME = 'javaextension.dll')\n"
                + "CREATE MASTER KEY ENCRYPTION BY PASSWORD = 'pw1'\n"
                + "ENABLE TRIGGER tr1 ON t\n"
                + "DISABLE TRIGGER ALL ON DATABASE\n"
                + "ALTER SECURITY POLICY sp ADD FILTER PREDICATE dbo.f(a) ON dbo.t WITH (STATE = ON)\n"
                + "EXEC @rc = dbo.p1 @a = 1, 'x' OUTPUT\n"
                + "EXECUTE ('SELECT ' + @c) AT srv\n"
                + "CREATE EXTERNAL FILE FORMAT ff WITH (FORMAT_TYPE = PARQUET, DATA_COMPRESSION = 'snappy')");
        TCreateExternalDataSourceStmt ds = (TCreateExternalDataSourceStmt) s[0];
        assertEquals("ds", ds.getDataSourceName().toString());
        // Option names keep their written case and order.
        assertEquals("[TYPE, LOCATION]", ds.getOptionNames().toString());
        // A lowercase key still finds the option written as LOCATION, and the value keeps its
        // quotes.
        assertEquals("'hdfs://h:8020'", ds.getOption("location"));
        assertEquals("Java", ((TCreateExternalLanguage) s[1]).getLanguageName().toString());
        assertEquals("'pw1'", ((TCreateMasterKeyStmt) s[2]).getPassword());
        // ENABLE and DISABLE TRIGGER share the class TDisableEnableTriggerStmt and differ only by
        // statement type.
        assertEquals(ESqlStatementType.sstmssqlenabletrigger, s[3].sqlstatementtype);
        assertEquals("tr1", ((TDisableEnableTriggerStmt) s[3]).getTriggerName().toString());
        assertEquals(ESqlStatementType.sstmssqldisabletrigger, s[4].sqlstatementtype);
        assertEquals("sp", ((TMssqlAlterSecurityPolicy) s[5]).getPolicyName().toString());
        TMssqlExecute exec = (TMssqlExecute) s[6];
        assertEquals("dbo.p1", exec.getModuleName().toString());
        // In EXEC @rc = dbo.p1, the variable before = is the return status, not a parameter.
        assertEquals("@rc", exec.getReturnStatus().toString());
        // One named parameter (@a = 1) and one positional parameter ('x' OUTPUT) make two. Only
        // the second is flagged as output.
        assertEquals(2, exec.getParameters().size());
        assertEquals("@a", exec.getParameters().getExecParameter(0).getParameterName().toString());
        assertTrue(exec.getParameters().getExecParameter(1).isOutput());
        TMssqlExecute dyn = (TMssqlExecute) s[7];
        // EXECUTE on a parenthesized string expression is typed as a string command. AT srv names
        // the linked server.
        assertEquals(EExecType.exec_string_cmd, dyn.getExecuteType());
        assertEquals("srv", dyn.getLinkServerName().toString());
        TCreateFileFormatStmt ff = (TCreateFileFormatStmt) s[8];
        // FORMAT_TYPE = PARQUET maps to an enum value, while the compression keeps its quoted
        // text.
        assertEquals(EFileFormat.parquet, ff.getFileFormat());
        assertEquals("'snappy'", ff.getDataCompression());

        TCustomSqlStatement[] langs = parse(dbvmssql, "CREATE EXTERNAL LANGUAGE R1 FROM (CONTENT = 'a')\n"
                + "CREATE EXTERNAL LANGUAGE R2 FROM (CONTENT = 'b')");
        // Two back-to-back CREATE EXTERNAL LANGUAGE statements are split correctly, and the second
        // keeps its own name.
        assertEquals("R2", ((TCreateExternalLanguage) langs[1]).getLanguageName().toString());

        // The master key without PASSWORD =, the policy without an action and the file format
        // without WITH must all be rejected.
        fails(dbvmssql, "CREATE MASTER KEY ENCRYPTION BY 'x'", "ALTER SECURITY POLICY sp", "CREATE EXTERNAL FILE FORMAT ff");
    }

    @Test
    void utilityStatementsOfSqlServerSybaseAndMySql() {
        TCustomSqlStatement[] ms = parse(dbvmssql, "BULK INSERT dbo.t FROM 'c:\\f.csv' WITH (FIRSTROW = 2)\nDBCC CHECKDB (db) WITH NO_INFOMSGS\n"
                + "CHECKPOINT\nBACKUP DATABASE db TO DISK = 'd.bak'\nUPDATE STATISTICS dbo.t WITH FULLSCAN\n"
                + "CREATE PARTITION FUNCTION pf (date) AS RANGE RIGHT FOR VALUES ('2020-01-01')\nCREATE LOGIN app WITH PASSWORD = 'x'\n"
                + "COPY INTO dbo.s FROM 'https://a/b.csv' WITH (FIRSTROW = 2)\nlbl:\nIF 1 = 1 BEGIN CREATE TABLE t (a int) ON [PRIMARY] END");
        // Expected types in script order. They include the label lbl: on its own line and the IF
        // block that wraps CREATE TABLE.
        ESqlStatementType[] types = {ESqlStatementType.sstmssqlbulkinsert, ESqlStatementType.sstmssqldbcc, ESqlStatementType.sstmssqlcheckpoint,
                ESqlStatementType.sstmssqlbackup, ESqlStatementType.sstmssqlupdatestatistics, ESqlStatementType.sstmssqlcreatepartitionfunction,
                ESqlStatementType.sstmssqlcreatelogin, ESqlStatementType.sstCopyInto, ESqlStatementType.sstmssqllabel, ESqlStatementType.sst_ifstmt};
        // The loop checks only the expected positions. The length check after it rules out extra
        // statements.
        for (int i = 0; i < types.length; i++) assertEquals(types[i], ms[i].sqlstatementtype);
        assertEquals(types.length, ms.length);
        // These three lines are split into three statements without any semicolons.
        assertEquals(3, parse(dbvsybase, "raiserror 20001 \"no rows\"\ndump tran db with truncate_only\n"
                + "select name from customers holdlock where id = 1 at isolation read uncommitted").length);
        TCustomSqlStatement[] my = parse(dbvmysql, "OPTIMIZE TABLE t; FLUSH PRIVILEGES; DO SLEEP(1); CREATE USER 'u'@'%' IDENTIFIED BY 'p';\n"
                + "ALTER ALGORITHM = MERGE SQL SECURITY INVOKER VIEW v AS SELECT a FROM t;\n"
                + "CREATE EVENT e ON SCHEDULE EVERY 1 DAY\nDO\n  DELETE FROM logs WHERE d < NOW();");
        // Six statements. The CREATE EVENT body on the following lines stays inside the sixth
        // statement, not a new one.
        assertEquals(6, my.length);
        assertInstanceOf(TAlterViewStatement.class, my[4]);
        // The event statement's root is a TDummy whose node2 holds the DO body text.
        assertTrue(((TDummy) my[5].rootNode).node2.toString().startsWith("DELETE FROM logs")); // the event's body
    }

    @Test
    void others() {
        // The trailing slash line ends the statement and must not add a second one.
        TOracleCreateLibraryStmt lib = one(dbvoracle, "CREATE OR REPLACE LIBRARY ext_lib AS '/usr/lib/ext.so' AGENT 'agt';\n/",
                TOracleCreateLibraryStmt.class);
        assertEquals("ext_lib", lib.getLibraryName().toString());
        assertEquals("'/usr/lib/ext.so'", lib.getFileName().toString());
        assertEquals("'agt'", lib.getDbLink().toString());
        TRedshiftCopy copy = one(dbvredshift, "COPY sales (a, b) FROM 's3://bkt/sales' IAM_ROLE 'arn:aws:iam::1:role/r' CSV IGNOREHEADER 1",
                TRedshiftCopy.class);
        assertEquals("sales", copy.getTableName().toString());
        assertEquals("'s3://bkt/sales'", copy.getFromSource());
        // The IAM_ROLE value is read from the authorization clause with its quotes.
        assertEquals("'arn:aws:iam::1:role/r'", copy.getAuthorizationClause().getIam_role());
        TExportDataStmt export = one(dbvbigquery, "EXPORT DATA WITH CONNECTION c1 OPTIONS (uri = 'gs://b/*.csv', format = 'CSV')"
                + " AS SELECT a FROM t", TExportDataStmt.class);
        assertEquals("c1", export.getConnectName().toString());
        // The export's AS SELECT is kept as a subquery whose first table is t.
        assertEquals("t", export.getSubQuery().getTables().getTable(0).getName());
        TInferKeyspaceStmt infer = one(dbvcouchbase, "INFER KEYSPACE `travel` WITH {\"sample_size\": 100}", TInferKeyspaceStmt.class);
        // The JSON-like WITH object is kept as its own node next to the target keyspace.
        assertNotNull(infer.getTargetTable());
        assertNotNull(infer.getInferWith());
        assertEquals("hive.opt", one(dbvpresto, "RESET SESSION hive.opt", TResetSessionStmt.class).getSessionName().toString());
        TShowIndexStmt show = one(dbvmysql, "SHOW INDEX FROM t FROM db WHERE Key_name = 'PRIMARY'", TShowIndexStmt.class);
        assertEquals("t", show.getTableName().toString());
        // The second FROM names the database, read separately from the table.
        assertEquals("db", show.getDbName().toString());
        assertNotNull(show.getWhereCondition());
        assertEquals("[sstLoadData]", types(dbvbigquery, "LOAD DATA INTO ds.t FROM FILES (format = 'CSV', uris = ['gs://b/x'])"));
        // For dbvpresto, a bare VALUES counts as a select, and DEALLOCATE PREPARE reuses the
        // sstmysqldeallocateprepare type.
        assertEquals("[sstselect, sstmysqldeallocateprepare]", types(dbvpresto, "VALUES (1, 'a'); DEALLOCATE PREPARE q"));
        // The semicolon between EVALUATE and ORDER BY must not split the query, since one requires
        // a single statement.
        one(dbvdax, "EVALUATE FILTER('Sales', 'Sales'[Qty] > 1); ORDER BY 'Sales'[Qty]", TDaxStmt.class);

        // The library without AS before its file name must be rejected.
        fails(dbvoracle, "CREATE LIBRARY l '/x.so';\n/");
        fails(dbvredshift, "COPY t FROM s3path");
        fails(dbvbigquery, "EXPORT DATA OPTIONS (uri = 'x') SELECT 1");
        fails(dbvmysql, "SHOW INDEX t");
    }

    @Test
    void queryAndRoutineFormsOfMoreVendors() {
        assertEquals(ESqlStatementType.sstmssqlwaitfor, one(dbvmssql, "WAITFOR DELAY '00:00:01'", TCustomSqlStatement.class).sqlstatementtype);
        // WAITFOR inside a WHILE inside a procedure body must not end the procedure early.
        one(dbvmssql, "CREATE PROCEDURE p AS BEGIN WHILE 1 = 1 WAITFOR TIME '22:00'; SELECT 1 END", TCreateProcedureStmt.class);
        TSelectSqlStatement bq = one(dbvbigquery, "SELECT * EXCEPT (a) REPLACE (b + 1 AS b) FROM t", TSelectSqlStatement.class);
        TExceptReplaceClause er = bq.getResultColumnList().getResultColumn(0).getExpr().getExceptReplaceClause();
        // The EXCEPT list and the REPLACE list together hold two entries, matching one EXCEPT
        // column and one REPLACE item.
        assertEquals(1, er.getColumnList().size() + er.getExprAsIdentifiers().size() - 1);
        one(dbvredshift, "SELECT APPROXIMATE COUNT(DISTINCT a) FROM t", TSelectSqlStatement.class);
        one(dbvimpala, "SELECT STRAIGHT_JOIN a.x FROM a JOIN [SHUFFLE] b ON a.id = b.id", TSelectSqlStatement.class);
        one(dbvdb2, "CREATE TABLE t (a DECIMAL(5,2) WITH DEFAULT 0, b INT NOT NULL WITH DEFAULT)", TCreateTableSqlStatement.class);
        TCustomSqlStatement[] admin = parse(dbvnetezza, "GENERATE STATISTICS ON t; GROOM TABLE t RECORDS ALL");
        // The second statement of the script is the GROOM TABLE.
        assertEquals(ESqlStatementType.sstnetezzaGroomTable, admin[1].sqlstatementtype);
        one(dbvvertica, "CREATE PROJECTION p AS SELECT a FROM t ORDER BY a SEGMENTED BY HASH(a) ALL NODES", TCustomSqlStatement.class);
        // Informix: constraint names after, FIRST/SKIP, OUTER tables, SPL routines and their calls
        one(dbvinformix, "CREATE TABLE t (a INT NOT NULL CONSTRAINT nn_a, PRIMARY KEY (a) CONSTRAINT pk_t)", TCreateTableSqlStatement.class);
        TSelectSqlStatement outer = one(dbvinformix, "SELECT SKIP 5 FIRST 10 c.a, o.b FROM c, OUTER o WHERE c.id = o.id", TSelectSqlStatement.class);
        assertEquals("o", outer.tables.getTable(1).getFullName());
        // SKIP 5 FIRST 10 keeps the FIRST count as the top clause. The OUTER keyword is not part
        // of o's name.
        assertEquals("10", outer.getTopClause().getExpr().toString());
        TCreateFunctionStmt spl = one(dbvinformix, "CREATE FUNCTION f(p INT) RETURNING INT AS n, INT;\n DEFINE v, w INT;\n LET v = 0;\n"
                + " ON EXCEPTION IN (-206) SET w RETURN -1, 0; END EXCEPTION WITH RESUME;\n"
                + " FOREACH c1 FOR SELECT a INTO v FROM t WHERE b = p\n RETURN v, 1 WITH RESUME;\n END FOREACH;\n"
                + " FOR w = 1 TO 3 STEP 1 LET v = v + w; END FOR;\n WHILE v > 1 LET v = v - 1; END WHILE;\n"
                + " IF v > 1 THEN LET w = 1; ELIF v > 0 THEN LET w = 2; END IF;\n RETURN v, w;\nEND FUNCTION", TCreateFunctionStmt.class);
        // The SPL function body is counted as nine top-level statements, and all of them must stay
        // inside one CREATE FUNCTION.
        assertEquals(9, spl.getBodyStatements().size());
        // EXECUTE PROCEDURE is typed as a call.
        assertEquals(ESqlStatementType.sstcall, one(dbvinformix, "EXECUTE PROCEDURE p(1)", TCustomSqlStatement.class).sqlstatementtype);
        one(dbvinformix, "UPDATE STATISTICS MEDIUM FOR TABLE t", TCustomSqlStatement.class);
        // SAP HANA table variables and EXEC; ODBC escapes; Couchbase N1QL
        one(dbvhana, "CREATE PROCEDURE p AS BEGIN lt = SELECT a FROM t; INSERT INTO u SELECT a FROM :lt; EXEC 'SELECT 1 FROM dummy'; END",
                TCreateProcedureStmt.class);
        // Four statements separated by semicolons, each using brace escape syntax.
        assertEquals(4, parse(dbvodbc, "SELECT {fn UCASE(a)}, {d '2024-01-01'} FROM {oj t LEFT OUTER JOIN u ON t.id = u.id};"
                + "{call p(?)};{? = call f(?)};DELETE FROM t WHERE d < {ts '2020-01-01 00:00:00'}").length);
        TUpdateSqlStatement cu = one(dbvcouchbase, "UPDATE `b` USE KEYS \"k1\" SET a = 1 UNSET c WHERE d = 2", TUpdateSqlStatement.class);
        // USE KEYS "k1" is stored as the update's key list.
        assertNotNull(cu.getUseKeyIndex().getKeys());
        TSelectSqlStatement cs = one(dbvcouchbase, "SELECT RAW r.id FROM `b` a USE KEYS [\"x\"] JOIN `b` r ON KEYS a.ids "
                + "UNNEST a.sched s WHERE ANY v IN a.tags SATISFIES v = s.day END AND ARRAY x.n FOR x IN a.items END IS NOT NULL",
                TSelectSqlStatement.class);
        // Every column in the RAW, ON KEYS, UNNEST, ANY ... SATISFIES and ARRAY ... FOR forms
        // resolves, leaving none unresolved.
        assertEquals(0, cs.getOrphanColumns().size());
        // Only a clean parse is required; the statements themselves are not inspected.
        parse(dbvcouchbase, "INSERT INTO `b` (KEY k, VALUE v) SELECT META(t).id AS k, t AS v FROM `b` t;"
                + "MERGE INTO `b` t USING `b` s ON KEY s.tid WHEN MATCHED THEN UPDATE SET t.x = 1 WHEN NOT MATCHED THEN INSERT {\"a\": 1}");

        // WAITFOR without DELAY or TIME must be rejected.
        fails(dbvmssql, "WAITFOR '00:01'");
        // The procedure body without END PROCEDURE must be rejected.
        fails(dbvinformix, "CREATE PROCEDURE p() LET a = 1; END");
        // ANY without SATISFIES must be rejected.
        fails(dbvcouchbase, "SELECT 1 FROM `b` WHERE ANY v IN a.tags v = 1 END");
    }

    @Test
    void moreFormsOfTeradataDb2NetezzaVerticaHanaInformixCouchbaseOdbc() {
        // EXEC and EXECUTE both map to sstteradataexecute, and CREATE JOIN INDEX is typed as a
        // materialized view.
        assertEquals("[sstteradataexecute, sstteradataexecute, sstcreatematerializedview, sstteradatamodifydatabase, sstselect]",
                types(dbvteradata, "EXEC m1(5); EXECUTE m2; CREATE JOIN INDEX ji AS SELECT a FROM t PRIMARY INDEX (a);\n"
                        + "MODIFY DATABASE d AS PERM = 1; SELECT NORMALIZE a, END(p) FROM t SAMPLE WHEN a = 1 THEN 5, 2 ELSE 2 END"));
        TCustomSqlStatement[] bteq = parse(dbvteradata, ".SET WIDTH 100\n.SHOW CONTROLS\n.FOO");
        // Each line becomes its own TTeradataBTEQCmd. The unrecognized .FOO still parses and is
        // typed unknown.
        assertEquals("[WIDTH, SHOW_CONTROLS, unknown]", java.util.Arrays.toString(java.util.Arrays.stream(bteq)
                .map(b -> ((TTeradataBTEQCmd) b).getBteqCmdType()).toArray()));
        TCustomSqlStatement[] db2 = parse(dbvdb2, "SELECT a FROM t OPTIMIZE FOR 10 ROWS;\n"
                + "CREATE TABLE t (id INT GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), b BLOB(1M));\n"
                + "MERGE INTO t USING s ON t.id = s.id WHEN MATCHED THEN DELETE ELSE IGNORE;\nCREATE ALIAS a1 FOR t;\n"
                + "CREATE FUNCTION f (p INT) RETURNS INT RETURN (SELECT a FROM t WHERE b = p)");
        // db2[4] is the CREATE FUNCTION; its RETURN (SELECT ...) body counts as one statement.
        assertEquals(1, ((TCreateFunctionStmt) db2[4]).getBodyStatements().size());
        // DROP TABLE t IF EXISTS is typed as a drop table, and EXEC p(1) as a call.
        assertEquals("[sstinsert, sstcreatetable, sstdroptable, sstcall]", types(dbvnetezza,
                "INSERT INTO t SELECT * FROM EXTERNAL '/x.csv' USING (DELIMITER '|'); CREATE EXTERNAL TABLE e SAMEAS t USING (DATAOBJECT ('/x'));\n"
                        + "DROP TABLE t IF EXISTS; EXEC p(1)"));
        one(dbvvertica, "CREATE FUNCTION f (x INT) RETURN INT AS BEGIN RETURN (x * 2); END", TCreateFunctionStmt.class);
        // REPLACE ... WITH PRIMARY KEY is typed as an upsert, and DO BEGIN ... END as a block. The
        // procedure's cursor, handler and FOR loop stay inside one statement.
        assertEquals("[sstcreatetable, sstcreatetable, sstselect, sstupsert, sst_plsql_block, sstcreatefunction, sstcreateprocedure]",
                types(dbvhana, "CREATE LOCAL TEMPORARY TABLE #t (a INT); CREATE GLOBAL TEMPORARY COLUMN TABLE g (a INT);\n"
                        + "SELECT a FROM t WITH HINT (NO_CS_JOIN); REPLACE t (a) VALUES (1) WITH PRIMARY KEY; DO BEGIN SELECT 1 FROM dummy; END;\n"
                        + "CREATE FUNCTION f (x INT) RETURNS y INT LANGUAGE SQLSCRIPT AS BEGIN y := :x; END;\n"
                        + "CREATE PROCEDURE p (OUT o TABLE (a INT)) AS BEGIN DECLARE CURSOR c1 FOR SELECT a FROM t;\n"
                        + " DECLARE EXIT HANDLER FOR SQLEXCEPTION SELECT ::SQL_ERROR_CODE FROM dummy; FOR r AS c1 DO o = SELECT r.a FROM dummy; END FOR; END"));
        // UNLOCK TABLE reuses the sstmysqlunlocktable type. The trigger's parenthesized action
        // list stays inside one statement.
        assertEquals("[sstselect, sstcreatetable, sstaltertable, sstmysqlunlocktable, sstcreatetrigger, sstcreateprocedure]",
                types(dbvinformix, "SELECT CURRENT YEAR TO SECOND, EXTEND(d, YEAR TO DAY), n[1,2] FROM db:own.t WHERE n MATCHES 'S*' INTO TEMP x WITH NO LOG;\n"
                        + "CREATE RAW TABLE r (a INT); ALTER TABLE t ADD (c INT BEFORE d); UNLOCK TABLE t;\n"
                        + "CREATE TRIGGER tr INSERT ON t REFERENCING NEW AS n FOR EACH ROW (INSERT INTO a VALUES (n.a), EXECUTE PROCEDURE p(n.a));\n"
                        + "CREATE PROCEDURE p() RAISE EXCEPTION -746, 0, 'x'; END PROCEDURE"));
        // The FOR ... IN ... WHEN ... END form of UPDATE, the array index expression, PREPARE and
        // EXECUTE ... USING each parse as one statement, in order.
        assertEquals("[sstupdate, sstcreateindex, sstprepare, sstExecutePreparedStmt, sstselect]", types(dbvcouchbase,
                "UPDATE `b` SET s.f = 1 FOR s IN sched WHEN s.d = 1 END WHERE x IS NOT MISSING;\n"
                        + "CREATE INDEX ix ON `b`(DISTINCT ARRAY v.d FOR v IN sched END) WHERE t IS VALUED;\n"
                        + "PREPARE p1 FROM SELECT * FROM `b` WHERE t = $1; EXECUTE p1 USING [1]; SELECT n FROM `b` LET n = 1"));
        // The trailing escape in braces must be taken as part of the LIKE condition.
        one(dbvodbc, "SELECT a FROM t WHERE a LIKE 'A!%' {escape '!'}", TSelectSqlStatement.class);
    }
}
