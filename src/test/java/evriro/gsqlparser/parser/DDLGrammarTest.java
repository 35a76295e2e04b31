/*
 * Parses DDL, session, transaction and utility statements for many vendors and checks the node
 * each yields: statement class, names, columns, constraints, options and the parser's SQL
 * environment. Most checks call stmt with a vendor, SQL and expected class and use the result as
 * that class; parse returns the TGSqlParser when a script holds several statements or the
 * environment is checked; syntaxError is called on malformed SQL. All three come from
 * QueryGrammarTest through a static import. Two helpers flatten column definitions and alter-table
 * options into lists, so a statement's shape is compared in one assertion.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EAlterTableOptionType;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EIndexType;
import evriro.gsqlparser.EKeyReferenceType;
import evriro.gsqlparser.ELockMode;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TCommentSqlNode;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TCreateSequenceSqlNode;
import evriro.gsqlparser.nodes.TDropViewSqlNode;
import evriro.gsqlparser.stmt.*;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static evriro.gsqlparser.EDbVendor.*;
import static evriro.gsqlparser.parser.QueryGrammarTest.*;
import static org.junit.jupiter.api.Assertions.*;

class DDLGrammarTest {

    /** each column as "name type [NN] [PK] [=default]" */
    private static List<String> columns(TCreateTableSqlStatement c) {
        List<String> l = new ArrayList<>();
        for (TColumnDefinition d : c.getColumnList()) {
            l.add(d.getColumnName() + " " + d.getDatatype() + (d.isNotNull() ? " NN" : "") + (d.isPrimaryKey() ? " PK" : "")
                    + (d.getDefaultExpression() != null ? " =" + d.getDefaultExpression() : ""));
        }
        return l;
    }

    /**
     * Option types in source order, so index i of this list matches getElement(i) in later checks.
     */
    private static List<EAlterTableOptionType> options(TAlterTableStatement a) {
        List<EAlterTableOptionType> l = new ArrayList<>();
        for (TAlterTableOption o : a.getAlterTableOptionList()) l.add(o.getOptionType());
        return l;
    }

    @Test
    void createTableColumnsAndConstraints() {
        // Oracle columns with inline constraints (named PRIMARY KEY, NOT NULL ENABLE, REFERENCES
        // with ON DELETE CASCADE, DEFAULT before NOT NULL), then a named UNIQUE and an unnamed
        // CHECK at table level; the storage clauses leave no trace in the checked values.
        TCreateTableSqlStatement c = stmt(dbvoracle, "CREATE TABLE emp (id NUMBER(10) CONSTRAINT emp_pk PRIMARY KEY,"
                + " name VARCHAR2(100) NOT NULL ENABLE, dept_id NUMBER REFERENCES dept (id) ON DELETE CASCADE,"
                + " hired DATE DEFAULT SYSDATE NOT NULL, CONSTRAINT emp_uk UNIQUE (name) USING INDEX TABLESPACE users,"
                + " CHECK (dept_id > 0)) TABLESPACE users PCTFREE 10", TCreateTableSqlStatement.class);
        assertEquals("emp", c.getTargetTable().getTableName().toString());
        // id gets NN from PRIMARY KEY alone, and dept_id shows no flag because the helper does not
        // print foreign keys.
        assertEquals(List.of("id NUMBER(10) NN PK", "name VARCHAR2(100) NN", "dept_id NUMBER", "hired DATE NN =SYSDATE"), columns(c));
        // Column 2 is dept_id; its foreign key is looked up by constraint type.
        TConstraint fk = c.getColumnList().getColumn(2).getConstraint(TConstraint.EConstraintType.foreignKey);
        assertEquals("dept", fk.getReferencedTable().getTableName().toString());
        assertEquals(EKeyReferenceType.cascade, fk.getDeleteAction());
        // Table-level constraints keep source order: the named UNIQUE at 0, the CHECK at 1.
        assertEquals("emp_uk", c.getTableConstraints().getElement(0).getConstraintName().toString());
        assertEquals(TConstraint.EConstraintType.check, c.getTableConstraints().getElement(1).getConstraintType());

        c = stmt(dbvmssql, "CREATE TABLE dbo.Orders (OrderID int IDENTITY(1,1) NOT NULL,"
                + " CustomerID nchar(5) NULL, Amount money CONSTRAINT DF_A DEFAULT (0), Total AS (Amount * 2) PERSISTED,"
                + " CONSTRAINT PK_O PRIMARY KEY CLUSTERED (OrderID ASC) WITH (PAD_INDEX = OFF) ON [PRIMARY],"
                + " CONSTRAINT FK_C FOREIGN KEY (CustomerID) REFERENCES dbo.Customers (CustomerID)) ON [PRIMARY]",
                TCreateTableSqlStatement.class);
        // An explicit NULL gives no NN, the default keeps its parentheses as "(0)", and the
        // computed column Total has no datatype.
        assertEquals(List.of("OrderID int NN", "CustomerID nchar(5)", "Amount money =(0)", "Total null"), columns(c));
        // IDENTITY is kept as a separate clause, not as a flag.
        assertNotNull(c.getColumnList().getColumn(0).getIdentityClause());
        TConstraint pk = c.getTableConstraints().getElement(0), ref = c.getTableConstraints().getElement(1);
        assertEquals("OrderID", pk.getColumnList().getObjectName(0).toString());
        assertEquals("dbo.Customers", ref.getReferencedTable().getTableName().toString());
        assertEquals("CustomerID", ref.getReferencedColumnList().getObjectName(0).toString());
        // Two tables: Orders and the referenced dbo.Customers.
        assertEquals(2, c.tables.size());
    }

    @Test
    void createTableAsQueryLikeAndVendorOptions() {
        TCreateTableSqlStatement c = stmt(dbvpostgresql, "CREATE UNLOGGED TABLE t2 AS SELECT id, name FROM users WITH NO DATA",
                TCreateTableSqlStatement.class);
        // The subquery text ends at the FROM list; WITH NO DATA is not part of it.
        assertEquals("SELECT id, name FROM users", c.getSubQuery().toString());
        assertEquals(ETableKind.etkUnlogged, c.getTableKind());
        assertEquals("t2", c.getTargetTable().getTableName().toString());
        // MySQL accepts the query without AS.
        c = stmt(dbvmysql, "CREATE TABLE o4 SELECT id FROM orders", TCreateTableSqlStatement.class);
        assertNotNull(c.getSubQuery());
        // Teradata volatile table with a parenthesized query followed by WITH DATA and index
        // options.
        c = stmt(dbvteradata, "CREATE VOLATILE TABLE vt AS (SELECT * FROM db1.sales) WITH DATA PRIMARY INDEX (id)"
                + " ON COMMIT PRESERVE ROWS", TCreateTableSqlStatement.class);
        assertEquals(ETableKind.etkVolatile, c.getTableKind());
        assertNotNull(c.getSubQuery());
        // CLONE, LIKE and PARTITION OF all record their source table through getLikeTableName.
        assertEquals("src", stmt(dbvsnowflake, "CREATE TABLE t CLONE src", TCreateTableSqlStatement.class).getLikeTableName().toString());
        assertEquals("users", stmt(dbvpostgresql, "CREATE TEMP TABLE t1 (LIKE users INCLUDING ALL)",
                TCreateTableSqlStatement.class).getLikeTableName().toString());
        assertEquals("orders", stmt(dbvpostgresql, "CREATE TABLE o1 PARTITION OF orders FOR VALUES FROM (1) TO (9)",
                TCreateTableSqlStatement.class).getLikeTableName().toString());
        // The table comment keeps its quotes, and the tag clause before it does not disturb it.
        assertEquals("'c'", stmt(dbvsnowflake, "CREATE TABLE t5 (a INT) WITH TAG (tg = 'x') COMMENT = 'c'",
                TCreateTableSqlStatement.class).getTableComment().toString());

        // MySQL: backticks stay in the column name, key works as a column name, and the PRIMARY
        // KEY and KEY lines are not columns. The three table options are ENGINE, DEFAULT CHARSET
        // and COMMENT.
        c = stmt(dbvmysql, "CREATE TABLE IF NOT EXISTS `o` (`id` INT UNSIGNED NOT NULL AUTO_INCREMENT COMMENT 'pk',"
                + " key VARCHAR(10), PRIMARY KEY (`id`), KEY `idx` (`key`)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='orders'",
                TCreateTableSqlStatement.class);
        assertTrue(c.isIfNotExists());
        // The primary key is declared at table level, so `id` shows NN but not PK, and
        // AUTO_INCREMENT and COMMENT do not appear.
        assertEquals(List.of("`id` INT UNSIGNED NN", "key VARCHAR(10)"), columns(c));
        assertEquals(3, c.getMySQLTableOptionList().size());
        assertEquals("'orders'", c.getTableComment().toString());

        // Hive partition columns are kept apart from the column list, and row format, location,
        // file format and properties each have their own getter.
        c = stmt(dbvhive, "CREATE EXTERNAL TABLE db.pv (userid BIGINT COMMENT 'u', props MAP<STRING, STRING>)"
                + " COMMENT 'pv' PARTITIONED BY (dt STRING) ROW FORMAT DELIMITED FIELDS TERMINATED BY ','"
                + " STORED AS TEXTFILE LOCATION '/data/pv' TBLPROPERTIES ('a'='b')", TCreateTableSqlStatement.class);
        assertEquals(ETableKind.etkExternal, c.getTableKind());
        assertEquals("dt", c.getHivePartitionColumns().getColumn(0).getColumnName().toString());
        assertEquals("','", c.getRowFormat().getFieldsTerminatedBy().toString());
        assertEquals("'/data/pv'", c.getTableLocation().toString());
        assertNotNull(c.getTableFileFormat());
        assertNotNull(c.getTableProperties());

        c = stmt(dbvbigquery, "CREATE OR REPLACE TABLE `p.ds.e` (id INT64 NOT NULL, name STRING OPTIONS(description = 'n'))"
                + " PARTITION BY DATE(ts) CLUSTER BY name, id OPTIONS (description = 'e')", TCreateTableSqlStatement.class);
        // The partition expression keeps its function call text.
        assertEquals("DATE(ts)", c.getPartitionByExpr().toString());
        assertEquals(3, c.getTableOptions().size());
        // Snowflake external table: partition columns, the file format type and the stage location
        // each have their own getter.
        c = stmt(dbvsnowflake, "CREATE EXTERNAL TABLE ext (a VARCHAR AS (value:c1::varchar)) PARTITION BY (a)"
                + " WITH LOCATION = @s1/data/ FILE_FORMAT = (TYPE = PARQUET) PATTERN = '.*[.]parquet'", TCreateTableSqlStatement.class);
        assertEquals("a", c.getPartitionColumnList().getObjectName(0).toString());
        assertEquals("PARQUET", c.getFileFormatType());
        assertEquals("@s1/data/", c.getStageLocation().toString());
        // Teradata table options follow the name after a comma; the third column n carries two
        // attributes after its type.
        c = stmt(dbvteradata, "CREATE MULTISET TABLE db1.s, NO FALLBACK (id INTEGER NOT NULL, d DATE FORMAT 'YYYY-MM-DD',"
                + " n VARCHAR(9) CHARACTER SET LATIN NOT CASESPECIFIC) UNIQUE PRIMARY INDEX (id)", TCreateTableSqlStatement.class);
        assertEquals(ETableKind.etkMultiset, c.getTableKind());
        assertEquals(2, c.getColumnList().getColumn(2).getColumnAttributes().size());
        // a partition list on a line of its own continues the statement
        assertNotNull(stmt(dbvoracle, "CREATE TABLE s (d DATE) PARTITION BY RANGE (d)\n(PARTITION p0 VALUES LESS THAN (MAXVALUE))",
                TCreateTableSqlStatement.class).getTablePartition());
        // Greenplum writable external and PostgreSQL foreign tables still yield their one column.
        assertEquals(1, stmt(dbvgreenplum, "CREATE WRITABLE EXTERNAL TABLE o (a int) LOCATION ('gpfdist://h/o') FORMAT 'TEXT'",
                TCreateTableSqlStatement.class).getColumnList().size());
        assertEquals(1, stmt(dbvpostgresql, "CREATE FOREIGN TABLE f (a int) SERVER s OPTIONS (table_name 'x')",
                TCreateTableSqlStatement.class).getColumnList().size());
    }

    @Test
    void createTableAddsToSqlEnv() {
        // USE DATABASE sets the default catalog, so s.t is stored and found as d1.s.t.
        TGSqlParser p = parse(dbvsnowflake, "USE DATABASE d1; CREATE TABLE s.t (a INT, b STRING)");
        assertEquals("d1", p.getSqlEnv().getDefaultCatalogName());
        assertEquals(2, p.getSqlEnv().searchTable("d1.s.t").getColumnList().size());
        // Only the first entry of the search path becomes the default schema.
        p = parse(dbvpostgresql, "SET search_path TO archive, public");
        assertEquals("archive", p.getSqlEnv().getDefaultSchemaName());
        assertEquals("x", parse(dbvdb2, "SET SCHEMA x").getSqlEnv().getDefaultSchemaName());
        // A two-part USE sets both catalog and schema.
        p = parse(dbvsnowflake, "USE d2.s2");
        assertEquals("d2", p.getSqlEnv().getDefaultCatalogName());
        assertEquals("s2", p.getSqlEnv().getDefaultSchemaName());
        assertEquals("d3", parse(dbvteradata, "DATABASE d3").getSqlEnv().getDefaultCatalogName());
        // A view over a UNION takes its column names from the first branch, x and y, not c and d.
        p = parse(dbvpostgresql, "CREATE VIEW v AS SELECT a AS x, b AS y FROM t1 UNION SELECT c, d FROM t2");
        assertEquals(List.of("x", "y"), p.getSqlEnv().searchTable("v").getColumnList().stream().map(c -> c.getName()).toList());
        // Oracle function ended by a slash line; its return type is recorded in the environment.
        p = parse(dbvoracle, "CREATE FUNCTION f RETURN NUMBER IS BEGIN RETURN 1; END;\n/\n");
        assertEquals("NUMBER", p.getSqlEnv().searchFunction("f").getReturnType().toString());
    }

    @Test
    void alterTable() {
        // Seven comma-separated actions give seven options in source order; the rename is at index
        // 6.
        TAlterTableStatement a = stmt(dbvmysql, "ALTER TABLE orders ADD COLUMN extra INT AFTER status, DROP COLUMN note,"
                + " MODIFY status VARCHAR(10) NOT NULL, CHANGE created created_at DATETIME, ADD INDEX idx_x (extra),"
                + " DROP PRIMARY KEY, RENAME TO orders2", TAlterTableStatement.class);
        assertEquals(List.of(EAlterTableOptionType.AddColumn, EAlterTableOptionType.DropColumn, EAlterTableOptionType.ModifyColumn,
                EAlterTableOptionType.ChangeColumn, EAlterTableOptionType.addIndex, EAlterTableOptionType.DropConstraintPK,
                EAlterTableOptionType.RenameTable), options(a));
        assertEquals("orders2", a.getAlterTableOptionList().getElement(6).getNewTableName().toString());
        assertEquals("orders", a.getTargetTable().getTableName().toString());
        assertEquals(1, stmt(dbvmysql, "ALTER TABLE t ENGINE=MyISAM", TAlterTableStatement.class).getMySQLTableOptionList().size());

        // ONLY is accepted before the table name, and the USING cast does not change the new data
        // type bigint.
        a = stmt(dbvpostgresql, "ALTER TABLE ONLY users ADD CONSTRAINT fk FOREIGN KEY (org_id) REFERENCES orgs (id),"
                + " ALTER COLUMN age TYPE bigint USING age::bigint, ALTER COLUMN email SET NOT NULL, RENAME COLUMN a TO b",
                TAlterTableStatement.class);
        assertEquals(List.of(EAlterTableOptionType.AddConstraint, EAlterTableOptionType.AlterColumnSetDataType,
                EAlterTableOptionType.AlterColumnSetNotNull, EAlterTableOptionType.RenameColumn), options(a));
        assertEquals("bigint", a.getAlterTableOptionList().getElement(1).getNewDataType().toString());
        assertEquals("b", a.getAlterTableOptionList().getElement(3).getNewColumnName().toString());
        // users plus the referenced orgs.
        assertEquals(2, a.tables.size());

        // SQL Server: a verb left out repeats the last one; a new line with a statement ends the statement
        TGSqlParser p = parse(dbvmssql, "ALTER TABLE t ADD a int NULL, b bit NOT NULL DEFAULT 0\nALTER TABLE t\n  DROP COLUMN a, b");
        assertEquals(2, p.sqlstatements.size());
        // In the first statement b has no ADD but is still an AddColumn; in the second, b after
        // the comma is the column at index 1.
        assertEquals(List.of(EAlterTableOptionType.AddColumn, EAlterTableOptionType.AddColumn), options((TAlterTableStatement) p.sqlstatements.get(0)));
        assertEquals("b", ((TAlterTableStatement) p.sqlstatements.get(1)).getAlterTableOptionList().getElement(1).getColumnName().toString());

        // Two PARTITION clauses after one ADD form a single addPartition option.
        a = stmt(dbvhive, "ALTER TABLE pv ADD IF NOT EXISTS PARTITION (dt='1') LOCATION '/x' PARTITION (dt='2')", TAlterTableStatement.class);
        assertEquals(List.of(EAlterTableOptionType.addPartition), options(a));
        // A parenthesized ADD is one option with two column definitions.
        assertEquals(2, stmt(dbvoracle, "ALTER TABLE emp ADD (email VARCHAR2(100), phone VARCHAR2(20))",
                TAlterTableStatement.class).getAlterTableOptionList().getElement(0).getColumnDefinitionList().size());
        assertEquals(List.of(EAlterTableOptionType.ModifyConstraint), options(stmt(dbvoracle, "ALTER TABLE t MODIFY CONSTRAINT c DISABLE",
                TAlterTableStatement.class)));
        assertEquals(List.of(EAlterTableOptionType.addPartition), options(stmt(dbvoracle, "ALTER TABLE t ADD PARTITION p3 VALUES LESS THAN (9)",
                TAlterTableStatement.class)));
        assertEquals(0, stmt(dbvmysql, "ALTER TABLE t DROP INDEX ix", TAlterTableStatement.class).getTargetTable().getLinkedColumns().size());
        // Only checked to yield a TAlterTableStatement.
        stmt(dbvsnowflake, "ALTER TABLE t ADD ROW ACCESS POLICY p ON (a)", TAlterTableStatement.class);
        assertEquals(0, stmt(dbvredshift, "ALTER TABLE t ALTER DISTKEY c, ALTER SORTKEY (a, b)", TAlterTableStatement.class)
                .getTargetTable().getLinkedColumns().size());
    }

    @Test
    void sqlServerAndMySqlTableForms() {
        // Temporal table: the ROW START and ROW END columns show only NN, and the PERIOD and
        // inline INDEX entries are not columns.
        TCreateTableSqlStatement t = stmt(dbvmssql, "CREATE TABLE h (id int, f datetime2 GENERATED ALWAYS AS ROW START HIDDEN NOT NULL,"
                + " e datetime2 GENERATED ALWAYS AS ROW END NOT NULL, PERIOD FOR SYSTEM_TIME (f, e), INDEX ix NONCLUSTERED (id))"
                + " WITH (SYSTEM_VERSIONING = ON)", TCreateTableSqlStatement.class);
        assertEquals(List.of("id int", "f datetime2 NN", "e datetime2 NN"), columns(t));
        // ADD DEFAULT ... FOR a is an AddConstraint.
        assertEquals(List.of(EAlterTableOptionType.AddConstraint), options(stmt(dbvmssql, "ALTER TABLE t ADD DEFAULT 0 FOR a",
                TAlterTableStatement.class)));
        TAlterTableStatement my = stmt(dbvmysql, "ALTER TABLE t ADD COLUMN c INT, ALGORITHM = INPLACE, LOCK = NONE, DROP PARTITION p1, p2",
                TAlterTableStatement.class);
        // ALGORITHM and LOCK become Unknown options yet keep their positions, and DROP PARTITION
        // p1, p2 is one option.
        assertEquals(List.of(EAlterTableOptionType.AddColumn, EAlterTableOptionType.Unknown, EAlterTableOptionType.Unknown,
                EAlterTableOptionType.dropPartition), options(my));
        assertEquals(1, my.getTargetTable().getLinkedColumns().size());
        // PERSISTENT and WITH SYSTEM VERSIONING are only checked to parse under MySQL.
        stmt(dbvmysql, "CREATE TABLE v (a INT, b INT AS (a * 2) PERSISTENT) WITH SYSTEM VERSIONING", TCreateTableSqlStatement.class);
    }

    @Test
    void views() {
        // Aliases come from the list after the view name, and WITH READ ONLY becomes the
        // restriction clause, not part of the subquery text.
        TCreateViewSqlStatement v = stmt(dbvoracle, "CREATE OR REPLACE FORCE VIEW v_emp (eid, ename) AS"
                + " SELECT id, name FROM emp WITH READ ONLY", TCreateViewSqlStatement.class);
        assertEquals("v_emp", v.getViewName().toString());
        assertEquals("SELECT id, name FROM emp", v.getSubquery().toString());
        assertEquals("ename", v.getViewAliasClause().getViewAliasItemList().getElement(1).getAlias().toString());
        assertTrue(v.isForce());
        assertNotNull(v.getRestrictionClause());
        // LOCKING ROW FOR ACCESS before the query is left out of the subquery text.
        v = stmt(dbvteradata, "REPLACE VIEW db1.v AS LOCKING ROW FOR ACCESS SELECT a FROM db1.t", TCreateViewSqlStatement.class);
        assertEquals("SELECT a FROM db1.t", v.getSubquery().toString());
        v = stmt(dbvsnowflake, "CREATE OR REPLACE SECURE VIEW v1 COMMENT = 'v' AS SELECT 1", TCreateViewSqlStatement.class);
        assertTrue(v.isSecure());
        assertEquals("'v'", v.getComment().toString());

        // WITH SCHEMABINDING is not part of the select text.
        TAlterViewStatement a = stmt(dbvmssql, "ALTER VIEW dbo.v WITH SCHEMABINDING AS SELECT id FROM dbo.t", TAlterViewStatement.class);
        assertEquals("SELECT id FROM dbo.t", a.getSelectSqlStatement().toString());
        assertEquals("bob", stmt(dbvpostgresql, "ALTER VIEW v OWNER TO bob", TAlterViewStatement.class).getOwnerName().toString());
        // Refresh method, refresh mode and build mode are compared by their astext.
        TCreateMaterializedSqlStatement m = stmt(dbvoracle, "CREATE MATERIALIZED VIEW mv BUILD IMMEDIATE REFRESH FAST ON COMMIT"
                + " AS SELECT * FROM emp", TCreateMaterializedSqlStatement.class);
        assertEquals("mv", m.getViewName().toString());
        assertNotNull(m.getSubquery());
        assertEquals("FAST", m.getMvRefresh().getRefreshMethod().astext);
        assertEquals("COMMIT", m.getMvRefresh().getRefreshMode().astext);
        assertEquals("IMMEDIATE", m.getMaterializedViewProps().getBuildMode().astext);
        assertEquals("mv2", stmt(dbvpostgresql, "ALTER MATERIALIZED VIEW mv RENAME TO mv2",
                TAlterMaterializedViewStmt.class).getNewViewName().toString());
    }

    @Test
    void indexes() {
        // The sort key keeps only the column name, without DESC; INCLUDE and WHERE each have their
        // own getter.
        TCreateIndexSqlStatement i = stmt(dbvmssql, "CREATE NONCLUSTERED INDEX ix ON dbo.Orders (OrderDate DESC) INCLUDE (Amount)"
                + " WHERE Amount > 0 WITH (FILLFACTOR = 80) ON [PRIMARY]", TCreateIndexSqlStatement.class);
        assertEquals("dbo.Orders", i.getTableName().toString());
        assertEquals("OrderDate", i.getColumnNameList().getElement(0).getSortKey().toString());
        assertEquals("Amount", i.getIncludeColumns().getObjectName(0).toString());
        assertEquals(EIndexType.itNonClustered, i.getIndexType());
        assertEquals("Amount > 0", i.getFilterPredicate().toString());
        // Teradata puts the column list before ON; its one key column is linked to the table.
        i = stmt(dbvteradata, "CREATE INDEX idx1 (store_id) ON db1.sales", TCreateIndexSqlStatement.class);
        assertEquals("db1.sales", i.getTableName().toString());
        assertEquals(1, i.tables.getTable(0).getLinkedColumns().size());
        TDropIndexSqlStatement d = stmt(dbvmysql, "DROP INDEX i1 ON orders", TDropIndexSqlStatement.class);
        assertEquals("i1", d.getIndexName().toString());
        assertEquals("orders", d.getTableName().toString());
        // Two index-on-table pairs in one DROP INDEX.
        assertEquals(2, stmt(dbvmssql, "DROP INDEX a ON t1, b ON t2", TDropIndexSqlStatement.class).getDropIndexItemList().size());
    }

    @Test
    void drops() {
        TDropTableSqlStatement t = stmt(dbvpostgresql, "DROP TABLE IF EXISTS users, t1 CASCADE", TDropTableSqlStatement.class);
        assertEquals(2, t.getTableNameList().size());
        // Several names with IF EXISTS and CASCADE in one DROP TABLE.
        assertTrue(t.isIfExists() && t.isCascade());
        assertTrue(stmt(dbvmysql, "DROP TEMPORARY TABLE t5", TDropTableSqlStatement.class).getTableName() != null);
        // BigQuery DROP VIEW is checked as a generic statement whose type and root node identify
        // the view.
        TCustomSqlStatement v = stmt(dbvbigquery, "DROP VIEW ds.v1", TCustomSqlStatement.class);
        assertEquals(ESqlStatementType.sstdropview, v.sqlstatementtype);
        assertEquals("ds.v1", ((TDropViewSqlNode) v.rootNode).getViewName().toString());
        TDropStmt d = stmt(dbvpostgresql, "DROP MATERIALIZED VIEW IF EXISTS mv CASCADE", TDropStmt.class);
        assertEquals(EDbObjectType.materializedView, d.getDbObjectType());
        assertEquals("mv", d.getDbObjectName().toString());
        // f with a signature and the bare g both count.
        assertEquals(2, stmt(dbvpostgresql, "DROP FUNCTION IF EXISTS f(int, text), g", TDropFunctionStmt.class).getFunctions().size());
        assertEquals("p", stmt(dbvmysql, "DROP PROCEDURE IF EXISTS p", TDropProcedureStmt.class).getProcedureName().toString());
        assertEquals("users", stmt(dbvpostgresql, "DROP TRIGGER trg ON users", TDropTriggerSqlStatement.class).getTableName().toString());
        assertEquals("db2", stmt(dbvhive, "DROP DATABASE IF EXISTS db2 CASCADE", TDropDatabaseStmt.class).getDatabaseName().toString());
        assertEquals("g2", stmt(dbvredshift, "DROP GROUP g2", TDropGroup.class).getGroupName().toString());
    }

    @Test
    void truncateRenameLock() {
        TTruncateStatement t = stmt(dbvhive, "TRUNCATE TABLE pv PARTITION (dt='2020')", TTruncateStatement.class);
        assertEquals("pv", t.getTableName().toString());
        assertNotNull(t.getPartitionExtensionClause());
        // TRUNCATE of two tables gives two entries in tables.
        assertEquals(2, stmt(dbvpostgresql, "TRUNCATE users, orgs RESTART IDENTITY", TTruncateStatement.class).tables.size());
        TRenameStmt r = stmt(dbvmysql, "RENAME TABLE a TO b, c TO d", TRenameStmt.class);
        assertEquals(2, r.getRenamedObjectList().size());
        // With two renames, getNewName gives b, the target of the first pair.
        assertEquals("b", r.getNewName().toString());
        assertEquals("emp_old", stmt(dbvoracle, "RENAME emp TO emp_old", TRenameStmt.class).getNewName().toString());
        assertEquals(ELockMode.shared, stmt(dbvoracle, "LOCK TABLE emp, dept IN ROW SHARE MODE", TLockTableStmt.class).getLockMode());
        TLockTableStmt l = stmt(dbvmysql, "LOCK TABLES orders READ, customers AS c WRITE", TLockTableStmt.class);
        assertEquals(2, l.getTableList().size());
        // The alias c belongs to the second table.
        assertEquals("c", l.getTableList().get(1).getAliasName());
        assertEquals(ELockMode.shared, stmt(dbvhive, "LOCK TABLE t SHARED", TLockTableStmt.class).getLockMode());
    }

    @Test
    void databasesSchemasSequencesTypes() {
        TCreateDatabaseSqlStatement d = stmt(dbvmysql, "CREATE DATABASE IF NOT EXISTS shop DEFAULT CHARACTER SET utf8mb4"
                + " COLLATE utf8mb4_general_ci", TCreateDatabaseSqlStatement.class);
        assertEquals("shop", d.getDatabaseName().toString());
        assertEquals("utf8mb4", d.getCharacterSet().toString());
        assertTrue(d.isIfNotExists());
        // MySQL CREATE SCHEMA gives the same class as CREATE DATABASE.
        assertEquals("db3", stmt(dbvmysql, "CREATE SCHEMA db3", TCreateDatabaseSqlStatement.class).getDatabaseName().toString());
        assertEquals("d0", stmt(dbvsnowflake, "CREATE DATABASE d1 CLONE d0", TCreateDatabaseSqlStatement.class).getCloneSourceDb().toString());
        // Each of the three embedded statements becomes one body statement, whose text stops where
        // the next one begins.
        TCreateSchemaSqlStatement s = stmt(dbvpostgresql, "CREATE SCHEMA s2 AUTHORIZATION bob CREATE TABLE t (a int)"
                + " GRANT SELECT ON t TO joe CREATE VIEW vv AS SELECT a FROM t", TCreateSchemaSqlStatement.class);
        assertEquals("s2", s.getSchemaName().toString());
        assertEquals("bob", s.getOwnerName().toString());
        List<String> body = new ArrayList<>();
        for (int i = 0; i < s.getBodyStatements().size(); i++) body.add(s.getBodyStatements().get(i).toString());
        assertEquals(List.of("CREATE TABLE t (a int)", "GRANT SELECT ON t TO joe", "CREATE VIEW vv AS SELECT a FROM t"), body);
        assertEquals("payroll", stmt(dbvdb2, "CREATE SCHEMA payroll", TCreateSchemaSqlStatement.class).getSchemaName().toString());
        assertEquals("s0", stmt(dbvsnowflake, "CREATE SCHEMA s1 CLONE s0", TCreateSchemaSqlStatement.class).getCloneSourceSchema().toString());
        assertEquals(TAlterSchemaStmt.AlterType.renameTo, stmt(dbvpostgresql, "ALTER SCHEMA s1 RENAME TO s3", TAlterSchemaStmt.class).getAlterType());
        // ALTER DATABASE with no name gives an empty schema name list.
        assertEquals(0, stmt(dbvmysql, "ALTER DATABASE CHARACTER SET utf8", TAlterSchemaStmt.class).getSchemaNameList().size());

        TCustomSqlStatement q = stmt(dbvpostgresql, "CREATE SEQUENCE seq AS bigint START 1 INCREMENT 1 NO MAXVALUE CACHE 10", TCustomSqlStatement.class);
        assertEquals(4, ((TCreateSequenceSqlNode) q.rootNode).getOptions().size());
        // Two options: INCREMENT BY and MAXVALUE.
        assertEquals(2, stmt(dbvoracle, "ALTER SEQUENCE seq1 INCREMENT BY 5 MAXVALUE 1000", TAlterSequenceStatement.class).getOptions().size());
        assertEquals(2, stmt(dbvpostgresql, "CREATE TYPE addr AS (street text, city varchar(50))", TCreateTypeStmt.class).getAttributeList().size());
        // A SQL Server alias type keeps its base type and the NOT NULL flag.
        TMssqlCreateType m = stmt(dbvmssql, "CREATE TYPE dbo.Phone FROM varchar(20) NOT NULL", TMssqlCreateType.class);
        assertEquals("varchar(20)", m.getBase_type().toString());
        assertTrue(m.isNotNull());
        assertEquals("mood", stmt(dbvpostgresql, "ALTER TYPE mood ADD VALUE 'happy'", TAlterTypeStatement.class).getTypeName().toString());
    }

    @Test
    void routinesAndSecurityObjects() {
        TAlterProcedureStmt p = stmt(dbvmssql, "ALTER PROCEDURE dbo.p @a int WITH ENCRYPTION AS\nBEGIN\n SET NOCOUNT ON;\n"
                + " SELECT @a;\nEND", TAlterProcedureStmt.class);
        // WITH ENCRYPTION sets the alter type; the body spans several lines.
        assertEquals(TAlterProcedureStmt.AlterType.encryption, p.getAlterType());
        TAlterFunctionStmt f = stmt(dbvpostgresql, "ALTER FUNCTION f(int) OWNER TO bob", TAlterFunctionStmt.class);
        assertEquals("bob", f.getOwnerName().toString());
        // One argument type from the signature f(int).
        assertEquals(1, f.getArgTypeList().size());
        assertEquals("pkg", stmt(dbvoracle, "ALTER PACKAGE pkg COMPILE BODY", TAlterPackageStmt.class).getPackageName().toString());
        assertTrue(stmt(dbvmssql, "CREATE DATABASE SCOPED CREDENTIAL c WITH IDENTITY = 'x'", TCreateCredentialStmt.class).isDatabaseScoped());
        assertEquals("ext", stmt(dbvpostgresql, "CREATE EXTENSION IF NOT EXISTS hstore WITH SCHEMA ext", TCreateExtensionStmt.class).getSchemaName().toString());
        // Two users follow WITH USER.
        assertEquals(2, stmt(dbvredshift, "CREATE GROUP g1 WITH USER u1, u2", TCreateGroup.class).getUserList().size());
        assertEquals("g2", stmt(dbvredshift, "ALTER GROUP g1 RENAME TO g2", TAlterGroup.class).getNewGroupName().toString());
        assertEquals(TAlterSessionStatement.AlterSessionType.UNSET, stmt(dbvsnowflake, "ALTER SESSION UNSET QUERY_TAG", TAlterSessionStatement.class).getType());
        assertNotNull(stmt(dbvmssql, "DENY SELECT ON dbo.t TO guest", TDenyStmt.class).rootNode);
    }

    @Test
    void utilityStatements() {
        TCopyStmt c = stmt(dbvpostgresql, "COPY users (id, email) FROM '/tmp/u.csv' WITH (FORMAT csv)", TCopyStmt.class);
        assertEquals(TCopyStmt.ECopyType.from, c.getCopyType());
        assertEquals(2, c.getColumnList().size());
        assertNotNull(stmt(dbvpostgresql, "COPY (SELECT * FROM users) TO STDOUT", TCopyStmt.class).getSubQuery());
        // The IAM role keeps its quotes.
        TUnloadStmt u = stmt(dbvredshift, "UNLOAD ('select * from t') TO 's3://b/p_' IAM_ROLE 'arn:r' PARALLEL OFF", TUnloadStmt.class);
        assertEquals("'arn:r'", u.getAuthorizationClause().getIam_role());
        assertNotNull(stmt(dbvathena, "UNLOAD (SELECT * FROM t) TO 's3://b/x' WITH (format = 'PARQUET')", TUnloadStmt.class).getSelectSqlStatement());
        // Two columns follow FOR COLUMNS.
        TAnalyzeStmt a = stmt(dbvhive, "ANALYZE TABLE pv PARTITION (dt='1') COMPUTE STATISTICS FOR COLUMNS userid, url", TAnalyzeStmt.class);
        assertEquals(2, a.getColumns().size());
        assertTrue(stmt(dbvhive, "MSCK REPAIR TABLE pv", TMSCKStmt.class).isRepair());
        // Both EXPLAIN forms wrap a SELECT, reached through getStatement despite the options and
        // SET STATEMENT_ID.
        assertInstanceOf(TSelectSqlStatement.class, stmt(dbvpostgresql, "EXPLAIN (ANALYZE, BUFFERS) SELECT * FROM u", TExplainPlan.class).getStatement());
        assertInstanceOf(TSelectSqlStatement.class, stmt(dbvoracle, "EXPLAIN PLAN SET STATEMENT_ID = 'x' FOR SELECT 1 FROM dual", TExplainPlan.class).getStatement());
        assertEquals("search_path", stmt(dbvpostgresql, "SHOW search_path", TShowStmt.class).getParameterName().toString());
        assertNotNull(stmt(dbvsnowflake, "SHOW TABLES LIKE 'T%' IN SCHEMA s1", TShowStmt.class).rootNode);
        assertNotNull(stmt(dbvsnowflake, "LIST @st PATTERN = '.*csv'", TListStmt.class).rootNode);
        TCustomSqlStatement k = stmt(dbvpostgresql, "COMMENT ON COLUMN users.email IS 'mail'", TCustomSqlStatement.class);
        assertEquals(EDbObjectType.column, ((TCommentSqlNode) k.rootNode).getDbObjectType());
        assertEquals("'mail'", ((TCommentSqlNode) k.rootNode).getMessage().toString());
    }

    @Test
    void sessionAndTransactions() {
        // Three assignments of different scopes: a user variable, a session system variable and a
        // GLOBAL one.
        TSetStmt s = stmt(dbvmysql, "SET @a = 1, @@session.sql_mode = 'ANSI', GLOBAL max_connections = 100", TSetStmt.class);
        assertEquals(3, s.getAssignments().size());
        assertEquals("ON", stmt(dbvmysql, "SET autocommit = ON", TSetStmt.class).getAssignments().getElement(0).getParameterValue().toString());
        assertEquals("utf8mb4", stmt(dbvmysql, "SET NAMES utf8mb4", TSetStmt.class).getCharacterSetName().toString());
        assertEquals("nonstrict", stmt(dbvhive, "SET hive.exec.dynamic.partition.mode=nonstrict", TSetStmt.class).getVariableValue().toString());
        assertEquals(2, stmt(dbvbigquery, "SET (a, b) = (1, 2)", TSetStmt.class).getVariableNameList().size());
        assertEquals("NOCOUNT", stmt(dbvmssql, "SET NOCOUNT ON", TSetStmt.class).getVariableName().toString());
        assertEquals("search_path", stmt(dbvpostgresql, "RESET search_path", TResetStmt.class).getVariableName().toString());
        assertEquals("c2", stmt(dbvdatabricks, "SET CATALOG c2", TSetCatalogStmt.class).getCatalogName().toString());
        assertEquals("s1", stmt(dbvdatabricks, "USE SCHEMA s1", TUseDatabase.class).getSchemaName().toString());
        assertEquals("Sales", stmt(dbvmssql, "USE Sales", TUseDatabase.class).getDatabaseName().toString());
        // These SQL Server transaction and permission statements are only checked to have a root
        // node.
        for (String sql : new String[]{"BEGIN TRAN t1 WITH MARK 'm'", "COMMIT TRAN t1", "ROLLBACK", "SAVEPOINT s1",
                "GRANT SELECT ON dbo.t TO guest", "REVOKE SELECT ON dbo.t FROM guest"}) {
            assertNotNull(stmt(dbvmssql, sql, TCustomSqlStatement.class).rootNode, sql);
        }
        assertNotNull(stmt(dbvmysql, "START TRANSACTION", TStartTransactionStmt.class).rootNode);
        // Rows of vendor, SQL and expected statement type; each row is parsed as a generic
        // statement and only its type is compared.
        Object[][] kinds = {{dbvmysql, "BEGIN", ESqlStatementType.sstbegintran}, {dbvmysql, "UNLOCK TABLES", ESqlStatementType.sstmysqlunlocktable},
                {dbvpostgresql, "VACUUM FULL t", ESqlStatementType.sstVacuum}, {dbvmssql, "SAVE TRAN s1", ESqlStatementType.sstmssqlsavetran},
                {dbvmssql, "EXECUTE AS USER = 'u'", ESqlStatementType.sstmssqlexecuteas}, {dbvteradata, "BT", ESqlStatementType.sstteradatabegintransaction},
                {dbvsnowflake, "ALTER WAREHOUSE w RESUME", ESqlStatementType.sstAlterWarehouse},
                {dbvpostgresql, "RELEASE SAVEPOINT s1", ESqlStatementType.sstpostgresqlReleaseSavepoint},
                {dbvpostgresql, "CREATE ROLE r LOGIN", ESqlStatementType.sstpostgresqlCreateRole},
                {dbvoracle, "CREATE DATABASE LINK l CONNECT TO u IDENTIFIED BY p USING 'x'", ESqlStatementType.sstoraclecreatedatabaselink}};
        for (Object[] k : kinds) assertEquals(k[2], stmt((EDbVendor) k[0], (String) k[1], TCustomSqlStatement.class).sqlstatementtype);
        TPrepareStmt p = stmt(dbvpostgresql, "PREPARE q1 (int) AS SELECT * FROM users WHERE id = $1", TPrepareStmt.class);
        // The $1 placeholder stays in the prepared statement text.
        assertEquals("SELECT * FROM users WHERE id = $1", p.getPreparableStmt().toString());
        assertNotNull(stmt(dbvpresto, "PREPARE q FROM SELECT * FROM t WHERE a = ?", TPrepareStmt.class).getPreparableStmt());
        assertEquals("q", stmt(dbvpresto, "EXECUTE q USING 1", TExecutePreparedStatement.class).getStatementName().toString());
    }

    @Test
    void syntaxErrors() {
        // Twelve malformed statements for Oracle (doubled or missing commas, a missing name, a
        // constraint with no body, misspelled keywords and cut-off clauses), each passed to
        // syntaxError.
        for (String sql : new String[]{"CREATE TABLE bad (a INT,, b INT)", "CREATE TABLE bad (a INT b INT)",
                "CREATE TABLE bad (a INT CONSTRAINT c, b INT)", "CREATE TABLE (a INT)", "ALTER TABLE t", "CREATE VIEW v SELECT 1",
                "DROP TABLE", "DROP TABEL t", "CREATE TABLE t a INT", "CREATE TABLE t AS", "LOCK TABLE t IN MODE", "EXPLAIN SELEC 1"}) {
            syntaxError(dbvoracle, sql);
        }
    }
}
