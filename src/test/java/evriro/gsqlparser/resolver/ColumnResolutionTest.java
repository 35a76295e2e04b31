/*
 * Checks that the parser links each column reference to the table it reads from, across many
 * dialects. Every test parses SQL through parse, which fails the test on any syntax error. It then
 * reads the result in one of two ways: through sources, a map from each column as written to its
 * source table, or directly through linked columns, orphan columns and star expansions. The only
 * state shared between tests is the static TBaseType.GUESS_COLUMN_STRATEGY. One test sets it and
 * resets it to 0 in a finally block, so tests running after it see 0 again.
 */
package evriro.gsqlparser.resolver;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TVarDeclStmt;
import evriro.gsqlparser.util.THelp;
import evriro.gsqlparser.visitors.TColumnNameVisitor;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class ColumnResolutionTest {

    /**
     * Parses sql in the given dialect and asserts that parse returned 0. The message supplier runs
     * only on failure and gives the hint of the first syntax error, or an empty string when the
     * error list is empty.
     */
    private static TGSqlParser parse(EDbVendor vendor, String sql) {
        TGSqlParser parser = new TGSqlParser(vendor);
        parser.sqltext = sql;
        assertEquals(0, parser.parse(), () -> String.valueOf(parser.getSyntaxErrors().isEmpty() ? "" : parser.getSyntaxErrors().get(0).hint));
        return parser;
    }

    /**
     * Maps each object name of the statement, keyed by its text, to the text of its source table's
     * name. A table without a name gives its table type's enum name, and an unresolved name maps
     * to null. Keys keep visiting order; a name whose text appears twice keeps its first position
     * but the last source.
     */
    private static Map<String, String> sources(TCustomSqlStatement stmt) {
        Map<String, String> out = new LinkedHashMap<>();
        for (TObjectName name : THelp.getObjectNames(stmt)) {
            TTable t = name.getSourceTable();
            // For s.z in the first test, s is a derived table with no name, so the value is its
            // type name, "subquery".
            out.put(name.toString(), t == null ? null : t.getTableName() == null ? t.getTableType().name() : t.getTableName().toString());
        }
        return out;
    }

    @Test
    void linksEveryColumnOfJoinsSubqueriesAndCtesToItsSource() {
        // One statement mixes a CTE, aliased and unaliased joins, a left join on the CTE, a comma
        // join with a subquery and a WHERE column, so each kind of source is checked at once.
        TCustomSqlStatement stmt = parse(EDbVendor.dbvoracle,
                "with c as (select id, v from t4) select a.x, b.y, c.v, s.z from t1 a join t2 b on a.id = b.id "
                        + "join t3 on t3.k = a.k left join c on c.id = b.id, (select z from t5) s where a.w > 1").sqlstatements.get(0);
        Map<String, String> src = sources(stmt);
        assertEquals("t1", src.get("a.x"));
        assertEquals("t2", src.get("b.y"));
        // c.v resolves to the CTE c itself, while the v inside the CTE body resolves on to t4.
        assertEquals("c", src.get("c.v"));
        assertEquals("t3", src.get("t3.k"));
        assertEquals("t1", src.get("a.w"));
        assertEquals("t4", src.get("v"));
        // z inside the subquery reads t5, but s.z outside reads the unnamed subquery s, which
        // sources reports by its type name.
        assertEquals("t5", src.get("z"));
        assertEquals("subquery", src.get("s.z"));

        // A visitor walking the statement's children must find as many object names as
        // THelp.getObjectNames, so the two ways of collecting columns agree on this query.
        TColumnNameVisitor visitor = new TColumnNameVisitor();
        stmt.acceptChildren(visitor);
        assertEquals(THelp.getObjectNames(stmt).size(), visitor.getObjectNames().size());
        // the DML of a PostgreSQL CTE is visited and resolved too
        assertEquals("accounts", sources(parse(EDbVendor.dbvpostgresql, "WITH u AS (UPDATE accounts SET bal = 0 RETURNING id) SELECT id FROM u")
                .sqlstatements.get(0)).get("bal"));
    }

    @Test
    void expandsStarsWithMetadataAndReportsOrphans() {
        // The two CREATE TABLE statements give the metadata that lets the star of statement 2
        // expand; statement 3 reads q, which neither table declares.
        TGSqlParser parser = parse(EDbVendor.dbvoracle, "create table t1(id int, x int); create table t2(id int, y int);"
                + "select * from (select * from t1 join t2 on t1.id = t2.id) s;"
                + "select q, x, y from t1 join t2 on t1.id = t2.id;");
        // Statement 2 is the outer select *, whose single result column is the star over subquery
        // s.
        TResultColumn star = parser.sqlstatements.get(2).getResultColumnList().getResultColumn(0);
        List<String> expanded = new ArrayList<>();
        for (TAttributeNode n : star.getExpr().getObjectOperand().getAttributeNodesDerivedFromFromClause()) expanded.add(n.getName());
        // The expected list has a single s.ID although both t1 and t2 have id, and its names are
        // in upper case.
        assertEquals(List.of("s.ID", "s.X", "s.Y"), expanded);
        expanded.clear();
        // In dbvbigquery, a star with EXCEPT (id) must drop id from the three columns of s,
        // keeping userid and v in their order.
        TResultColumn except = parse(EDbVendor.dbvbigquery, "select * except (id) from (select userid, id, v from t) s").sqlstatements.get(0)
                .getResultColumnList().getResultColumn(0);
        for (TAttributeNode n : except.getExpr().getObjectOperand().getAttributeNodesDerivedFromFromClause()) expanded.add(n.getName());
        assertEquals(List.of("s.userid", "s.v"), expanded);

        TCustomSqlStatement join = parser.sqlstatements.get(3);
        // q is in neither created table, so it is the one orphan, while x and y are found in t1
        // and t2 through the metadata.
        assertEquals(1, join.getOrphanColumns().size());
        assertEquals("q", join.getOrphanColumns().getObjectName(0).toString());
        assertEquals("t1", sources(join).get("x"));
        assertEquals("t2", sources(join).get("y"));
    }

    @Test
    void assignedColumnsOfOutputIntoAndMultiTableUpdate() {
        // The column oid of the OUTPUT ... INTO list belongs to the target arch, and deleted.id
        // belongs to o, the table the DELETE acts on.
        Map<String, String> out = sources(parse(EDbVendor.dbvmssql, "DELETE FROM o OUTPUT deleted.id INTO arch (oid) WHERE x = 1").sqlstatements.get(0));
        assertEquals("arch", out.get("oid"));
        assertEquals("o", out.get("deleted.id"));
        // In a dbvmysql multi-table UPDATE, each SET target follows its qualifier: u.lvl goes to u
        // and o.st goes to o.
        Map<String, String> my = sources(parse(EDbVendor.dbvmysql, "UPDATE o JOIN u ON u.id = o.uid SET u.lvl = o.amt, o.st = 1").sqlstatements.get(0));
        assertEquals("u", my.get("u.lvl"));
        assertEquals("o", my.get("o.st"));
        // The table q is built from OPENQUERY, and its argument srv is expected first among the
        // statement's orphans.
        TCustomSqlStatement fn = parse(EDbVendor.dbvmssql, "SELECT * FROM OPENQUERY(srv, 'select 1') q").sqlstatements.get(0);
        assertEquals("srv", fn.getOrphanColumns().getObjectName(0).toString()); // no column of its own function's table
        // Only parsing is checked here: the helper fails the test if this derived table, whose
        // column is SUM(q) = q, gives a syntax error.
        parse(EDbVendor.dbvmssql, "SELECT * FROM (SELECT SUM(q) = q FROM t) s"); // a column without a name
    }

    @Test
    void lateralViewsPseudoRowsAndSharedTables() {
        // In dbvhive, the LATERAL VIEW alias mt supplies k, while m, the argument of explode,
        // comes from the base table tbl.
        Map<String, String> hive = sources(parse(EDbVendor.dbvhive, "SELECT id, k FROM tbl LATERAL VIEW explode(m) mt AS k, v").sqlstatements.get(0));
        assertEquals("mt", hive.get("k"));
        assertEquals("tbl", hive.get("m"));
        // inserted.a in the OUTPUT of an INSERT resolves to the insert target t2, not to t1 of the
        // source query.
        assertEquals("t2", sources(parse(EDbVendor.dbvmssql, "INSERT INTO t2 (a) OUTPUT inserted.a SELECT a FROM t1").sqlstatements.get(0)).get("inserted.a"));
        // With a join placed before the LATERAL VIEW, k must still go to mt.
        assertEquals("mt", sources(parse(EDbVendor.dbvhive, "SELECT k FROM tbl t JOIN u ON u.id = t.id LATERAL VIEW explode(t.m) mt AS k")
                .sqlstatements.get(0)).get("k"));
        // the VALUES of INSERT ALL read the query's select list: x of its table, e its alias
        TInsertSqlStatement all = (TInsertSqlStatement) parse(EDbVendor.dbvoracle,
                "INSERT ALL INTO t1 (a) VALUES (x) INTO t2 (b) VALUES (e) SELECT x, y e FROM s").sqlstatements.get(0);
        // The first target table has one linked column and the query's table s has three, and
        // neither statement has an orphan, so e is taken as the select-list alias.
        assertEquals(1, all.tables.getTable(0).getLinkedColumns().size());
        assertEquals(3, all.getSubQuery().tables.getTable(0).getLinkedColumns().size());
        assertEquals(0, all.getSubQuery().getOrphanColumns().size() + all.getOrphanColumns().size());

        // GUESS_COLUMN_STRATEGY is static and read by every parse, so the finally block must put
        // it back to 0, or later tests would run with strategy 2.
        TBaseType.GUESS_COLUMN_STRATEGY = 2;
        try {
            // Under strategy 2, a.id of the multi-table DELETE resolves to a with no orphans. In
            // the USING join of two tables without metadata, x is the one orphan, so k, named in
            // USING, is not.
            TGSqlParser p = parse(EDbVendor.dbvmysql, "DELETE a FROM a JOIN b ON a.id = b.id;SELECT k, x FROM a JOIN b USING (k)");
            assertEquals("a", sources(p.sqlstatements.get(0)).get("a.id"));
            assertEquals(0, p.sqlstatements.get(0).getOrphanColumns().size());
            assertEquals(1, p.sqlstatements.get(1).getOrphanColumns().size());
            assertEquals("x", p.sqlstatements.get(1).getOrphanColumns().getObjectName(0).toString());
        } finally {
            TBaseType.GUESS_COLUMN_STRATEGY = 0;
        }
    }

    @Test
    void starOverUnionAndUnnestOfAnUntypedFunction() {
        TGSqlParser parser = parse(EDbVendor.dbvoracle, "create table t1(id int, x int);"
                + "create table t2 as select id, x from t1 union select x, id from t1;"
                + "select t.* from (select * from t2 union select * from t1) t;");
        List<String> expanded = new ArrayList<>();
        for (TAttributeNode n : parser.sqlstatements.get(2).getResultColumnList().getResultColumn(0).getExpr().getObjectOperand()
                .getAttributeNodesDerivedFromFromClause()) expanded.add(n.getName());
        // The expected expansion t.ID, t.X follows the order of t2's first UNION branch, although
        // its second branch lists x before id.
        assertEquals(List.of("t.ID", "t.X"), expanded);
        // Only parsing is checked here: the select-list alias arr, a call of an untyped temp
        // function, feeds UNNEST in the same FROM.
        parse(EDbVendor.dbvbigquery, "CREATE TEMP FUNCTION mk(x INT64) AS ([x, x]);SELECT mk(a) AS arr, e FROM t, UNNEST(arr) AS e;");
    }

    @Test
    void structFieldsStageNamesAndQueriesOfVariableValues() {
        // s.f and u.s.f read column s of the table; a stage is no column; a variable's query is resolved
        TCustomSqlStatement bq = parse(EDbVendor.dbvbigquery, "SELECT addr.city, u.addr.zip FROM ds.users u").sqlstatements.get(0);
        // Both addr.city and u.addr.zip must resolve with no orphans, and each column linked to
        // users has the plain column name addr.
        assertEquals(0, bq.getOrphanColumns().size());
        for (TObjectName n : bq.tables.getTable(0).getLinkedColumns()) assertEquals("addr", n.getColumnNameOnly());
        // The dbvsnowflake stage @st/d/ with alias t must end with zero linked columns, so $1 is
        // not tied to it.
        assertEquals(0, parse(EDbVendor.dbvsnowflake, "SELECT $1 FROM @st/d/ t").sqlstatements.get(0).tables.getTable(0).getLinkedColumns().size());
        // The LET's RESULTSET query is reached through the block's first body statement, a
        // TVarDeclStmt, and its column a must be linked to t.
        TCommonBlock let = (TCommonBlock) parse(EDbVendor.dbvsnowflake, "BEGIN LET r RESULTSET := (SELECT a FROM t); END;").sqlstatements.get(0);
        TSelectSqlStatement q = ((TVarDeclStmt) let.getBodyStatements().get(0)).getValue().getSubQuery();
        assertEquals("a", q.tables.getTable(0).getLinkedColumns().getObjectName(0).toString());
    }

    @Test
    void bigQueryQuotedPathFindsTheTableOfTheEnvironment() {
        // An anonymous TSQLEnv whose initSQLEnv does nothing, so it holds only the two tables
        // added below.
        TSQLEnv env = new TSQLEnv(EDbVendor.dbvbigquery) {
            @Override
            public void initSQLEnv() {
            }
        };
        // Names are added as unquoted three-part paths, yet the search with a backquoted path must
        // still find users.
        env.addTable("proj.ds.users", true).addColumn("name");
        env.addTable("proj.ds.orders", true).addColumn("id");
        assertNotNull(env.searchTable("`proj.ds.users`"));
        TGSqlParser parser = new TGSqlParser(EDbVendor.dbvbigquery);
        // setSqlEnv comes before parse so that resolution can use these two tables.
        parser.setSqlEnv(env);
        parser.sqltext = "SELECT name FROM `proj.ds.orders`, `proj.ds.users`;SELECT * FROM `proj.ds.users`";
        assertEquals(0, parser.parse());
        // name exists only in users, the second table of the comma join, so it links there and is
        // not orphaned.
        assertEquals(0, parser.sqlstatements.get(0).getOrphanColumns().size());
        assertEquals("name", parser.sqlstatements.get(0).tables.getTable(1).getLinkedColumns().getObjectName(0).toString());
        List<String> expanded = new ArrayList<>();
        for (TAttributeNode n : parser.sqlstatements.get(1).getResultColumnList().getResultColumn(0).getExpr().getObjectOperand()
                .getAttributeNodesDerivedFromFromClause()) expanded.add(n.getName());
        // The star expands using the table's backquoted path, as written in the query, as the
        // qualifier.
        assertEquals(List.of("`proj.ds.users`.name"), expanded);
    }

    @Test
    void namedExpressionsValueWordsAndDocumentFields() {
        // Teradata: a select-list alias used in WHERE or a later column, DATE and USER are no columns
        TCustomSqlStatement td = parse(EDbVendor.dbvteradata,
                "SELECT a * 2 AS x, x + 1 AS y FROM t WHERE y > 0 AND d = DATE AND u = USER").sqlstatements.get(0);
        List<String> linked = new ArrayList<>();
        for (TObjectName n : td.tables.getTable(0).getLinkedColumns()) linked.add(n.toString());
        // x and y are select-list aliases and DATE and USER are value words, so only a, d and u
        // link to t, in that order.
        assertEquals(List.of("a", "d", "u"), linked);
        assertEquals(0, td.getOrphanColumns().size());
        // N1QL: a.b is field b of document field a; a LET name is a variable
        TCustomSqlStatement cb = parse(EDbVendor.dbvcouchbase, "SELECT address.city FROM b LET n = 1 WHERE n > 0").sqlstatements.get(0);
        // address.city counts as one link, and n, declared by LET, adds neither a link nor an
        // orphan.
        assertEquals(1, cb.tables.getTable(0).getLinkedColumns().size());
        assertEquals(0, cb.getOrphanColumns().size());
    }

    @Test
    void keywordArgumentsOfBuiltInFunctionsAreNotColumns() {
        // day, the unit argument of dateadd, must not appear, so the map's only key is d.
        Map<String, String> src = sources(parse(EDbVendor.dbvmssql, "select dateadd(day, 1, d) from t").sqlstatements.get(0));
        assertEquals(List.of("d"), new ArrayList<>(src.keySet()));
        // nor are a package's globals in its body and the row values of an INSERT
        src = sources(parse(EDbVendor.dbvoracle, "CREATE PACKAGE pk AS g NUMBER; END pk;\n/\n"
                + "CREATE PACKAGE BODY pk AS PROCEDURE p IS BEGIN UPDATE t SET a = g; END p; END pk;\n/").sqlstatements.get(1));
        assertEquals("t", src.get("a"));
        assertNull(src.get("g"));
        // x in a VALUES row with no FROM has nowhere to resolve and is expected as the first
        // orphan.
        assertEquals("x", parse(EDbVendor.dbvoracle, "INSERT INTO t (a) VALUES (x)").sqlstatements.get(0).getOrphanColumns().getObjectName(0).toString());
    }
}
