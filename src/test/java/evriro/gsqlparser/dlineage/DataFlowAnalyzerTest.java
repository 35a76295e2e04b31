/*
 * Checks DataFlowAnalyzer by running scripts for Oracle and other vendors and comparing the
 * relationships of its model, flattened by edges into sorted "source -> target" strings, with
 * fixed sets. The helpers info and analyzer wrap one script as a one-file SqlInfo array. Each test
 * builds an analyzer, may set options or a listener, calls generateDataFlow, and only then reads
 * getDataFlow and getErrorMessages, so the model checks rely on that call having run first.
 * Whenever optionsChangeTheXml sets an option, it first builds a new analyzer, so each expected
 * output reflects that option alone on the same script.
 */
package evriro.gsqlparser.dlineage;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.listener.DataFlowHandleAdapter;
import evriro.gsqlparser.dlineage.dataflow.model.ErrorInfo;
import evriro.gsqlparser.dlineage.dataflow.model.SqlInfo;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.dlineage.dataflow.model.xml.relationship;
import evriro.gsqlparser.dlineage.dataflow.model.xml.sourceColumn;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.*;

/** Lineage of scripts as model, XML and JSON, and the effect of each output option. */
class DataFlowAnalyzerTest {
    /**
     * One view over a join: s takes its value from a.x and b.y, while the join keys a.id and b.id
     * and the filter column b.z only decide which rows appear; the tests expect the first kind as
     * fdd edges into v.s and the second as fdr edges into v.RelationRows.
     */
    static final String VIEW = "CREATE VIEW v AS SELECT a.x + b.y AS s FROM a JOIN b ON a.id = b.id WHERE b.z > 0";

    /**
     * Builds one input unit from a file name and its SQL text; ErrorPositionTest also uses it to
     * build several files for one analyzer.
     */
    static SqlInfo info(String file, String sql) {
        SqlInfo info = new SqlInfo();
        info.setFileName(file);
        info.setSql(sql);
        return info;
    }

    static DataFlowAnalyzer analyzer(String sql, boolean simple) {
        return new DataFlowAnalyzer(new SqlInfo[]{info("test.sql", sql)}, EDbVendor.dbvoracle, simple);
    }

    /** "source -> target" for every source of every edge of the type. */
    static Set<String> edges(dataflow df, String type) {
        Set<String> result = new TreeSet<>();
        for (relationship r : df.getRelationships()) {
            // The type is matched exactly, so only relationships of the one requested type
            // contribute.
            if (!r.getType().equals(type)) continue;
            for (sourceColumn s : r.getSources()) {
                // Each source gives its own string, so one relationship with two sources yields
                // two entries; getColumn may be null, and string concatenation then prints "null",
                // as in the call edges "q.null -> p.null".
                result.add(s.getParentName() + "." + s.getColumn() + " -> " + r.getTarget().getParentName() + "." + r.getTarget().getColumn());
            }
        }
        return result;
    }

    @Test
    void viewExampleGivesValueAndRowEdges() {
        DataFlowAnalyzer a = analyzer(VIEW, false);
        a.setIgnoreRecordSet(true);
        String xml = a.generateDataFlow();
        // The XML text is checked before the model is read: it must start with the dataflow
        // element and contain no resultset element; the XML is passed as the message so a failure
        // shows it.
        assertTrue(xml.startsWith("<dataflow") && !xml.contains("<resultset"), xml);
        dataflow df = a.getDataFlow();
        assertEquals(Set.of("a.x -> v.s", "b.y -> v.s"), edges(df, "fdd"));
        assertEquals(Set.of("a.id -> v.RelationRows", "b.id -> v.RelationRows", "b.z -> v.RelationRows"), edges(df, "fdr"));
        // v is counted as a view, not a table, so the tables list holds just a and b.
        assertEquals(1, df.getViews().size());
        assertEquals(2, df.getTables().size());
    }

    @Test
    void optionsChangeTheXml() {
        DataFlowAnalyzer a = analyzer(VIEW, false);
        String full = a.generateDataFlow(); // the full output goes through the result set
        Set<String> fdd = edges(a.getDataFlow(), "fdd");
        // With result sets kept, the value path from a.x to v.s is checked as two hops through
        // select-list.s, and the row edge from b.z ends at select-list.RelationRows instead of v.
        assertTrue(fdd.contains("a.x -> select-list.s") && fdd.contains("select-list.s -> v.s"), fdd.toString());
        assertTrue(edges(a.getDataFlow(), "fdr").contains("b.z -> select-list.RelationRows"));
        assertTrue(full.contains("<resultset"));

        // The default output has no join relationship; with setShowJoin(true) on a new analyzer
        // the ON condition gives the single join edge a.id -> b.id.
        assertFalse(full.contains("type=\"join\""));
        a = analyzer(VIEW, false);
        a.setShowJoin(true);
        String join = a.generateDataFlow();
        assertTrue(join.contains("type=\"join\""), join);
        assertEquals(Set.of("a.id -> b.id"), edges(a.getDataFlow(), "join"));

        assertTrue(full.contains("coordinate=\"[1,"));
        a = analyzer(VIEW, false);
        a.setIgnoreCoordinate(true);
        assertFalse(a.generateDataFlow().contains("coordinate="));

        // Column c could belong to a or to b, so by default no fdd edge is made and a
        // LINK_ORPHAN_COLUMN error is reported; with setLinkOrphanColumnToFirstTable(true) c is
        // tied to a, the first table in FROM, giving a.c -> select-list.c.
        String orphanSql = "SELECT c FROM a, b";
        a = analyzer(orphanSql, false);
        a.generateDataFlow();
        assertTrue(edges(a.getDataFlow(), "fdd").isEmpty());
        assertTrue(a.getErrorMessages().stream().anyMatch(e -> ErrorInfo.LINK_ORPHAN_COLUMN.equals(e.getErrorType())));
        a = analyzer(orphanSql, false);
        a.setLinkOrphanColumnToFirstTable(true);
        a.generateDataFlow();
        assertEquals(Set.of("a.c -> select-list.c"), edges(a.getDataFlow(), "fdd"));

        // SQL Server script through a temporary table, built in simple mode; the options are set
        // through getOption before generateDataFlow. Ignoring the temporary table joins src
        // straight to dst, and the implicit schema with default dbo prefixes both names, leaving
        // only dbo.src.a -> dbo.dst.a.
        a = new DataFlowAnalyzer(new SqlInfo[]{info("t.sql", "INSERT INTO #tmp (a) SELECT a FROM src; INSERT INTO dst (a) SELECT a FROM #tmp")}, EDbVendor.dbvmssql, true);
        a.getOption().setShowImplicitSchema(true);
        a.getOption().setDefaultSchema("dbo");
        a.getOption().setIgnoreTemporaryTable(true);
        a.generateDataFlow();
        assertEquals(Set.of("dbo.src.a -> dbo.dst.a"), edges(a.getDataFlow(), "fdd"));

        a = analyzer(VIEW, true); // simple: only value edges between tables
        String xml = a.generateDataFlow();
        assertFalse(xml.contains("<resultset") || xml.contains("type=\"fdr\""), xml);
        assertEquals(Set.of("a.x -> v.s", "b.y -> v.s"), edges(a.getDataFlow(), "fdd"));
    }

    @Test
    void insertThroughCteReachesTheBaseTable() {
        // The CTE c sits between base and t: x passes through unchanged and y1 is computed from y,
        // and both are traced back to base, with p taking x and q taking y1 by position; the
        // second INSERT adds other.z -> t.p.
        DataFlowAnalyzer a = analyzer("INSERT INTO t (p, q) WITH c AS (SELECT x, y + 1 AS y1 FROM base) SELECT x, y1 FROM c;\n"
                + "INSERT INTO t (p) SELECT z FROM other", true);
        a.generateDataFlow();
        assertEquals(Set.of("base.x -> t.p", "base.y -> t.q", "other.z -> t.p"), edges(a.getDataFlow(), "fdd"));
        // Counts relationships, not strings: three relationships for the three distinct edges
        // means no edge is split or repeated across relationships, which the TreeSet in edges
        // would hide.
        assertEquals(3, a.getDataFlow().getRelationships().size(), "one edge per statement");
    }

    @Test
    void updateAndMerge() {
        // Three statements: a scalar subquery in UPDATE SET, a MERGE with both branches, and an
        // UPDATE reading its own table. In the expected set, correlation and ON columns (s.k, t.k,
        // src.k in ON) give no fdd edge, src.w -> t.q comes from both MERGE branches and is merged
        // into one string, and the unqualified r and d resolve to t.
        DataFlowAnalyzer a = analyzer("UPDATE t SET p = (SELECT max(s.v) FROM s WHERE s.k = t.k);\n"
                + "MERGE INTO t USING src ON (t.k = src.k) WHEN MATCHED THEN UPDATE SET t.q = src.w "
                + "WHEN NOT MATCHED THEN INSERT (k, q) VALUES (src.k, src.w);\nUPDATE t SET r = r + EXTRACT(YEAR FROM d);\n", true);
        a.generateDataFlow();
        assertEquals(Set.of("s.v -> t.p", "src.w -> t.q", "src.k -> t.k", "t.r -> t.r", "t.d -> t.r"), edges(a.getDataFlow(), "fdd"));
        // The error list is the message, so a failure shows what the analyzer reported.
        assertTrue(a.getErrorMessages().isEmpty(), a.getErrorMessages().toString());
    }

    @Test
    void multiTableRowAndStarForms() {
        // INSERT ALL sends x to t1 and y to t2; the row UPDATE pairs sal and comm with the
        // subquery columns by position; the star view over t3 yields t3.* -> v.* plus t3.w and
        // t3.id, the columns the last INSERT uses through v. t5.a only feeds the join key s.k, so
        // it has no fdd edge.
        DataFlowAnalyzer a = analyzer("INSERT ALL INTO t1 (a) VALUES (x) INTO t2 (b) VALUES (y) SELECT x, y FROM src;\n"
                + "UPDATE emp e SET (sal, comm) = (SELECT s.sal, s.comm FROM newsal s WHERE s.empno = e.empno);\n"
                + "CREATE VIEW v AS SELECT * FROM t3;\nINSERT INTO t4 (c) SELECT w FROM (SELECT a AS k FROM t5) s JOIN v ON s.k = v.id;\n", true);
        a.generateDataFlow();
        assertEquals(Set.of("src.x -> t1.a", "src.y -> t2.b", "newsal.sal -> emp.sal", "newsal.comm -> emp.comm",
                "t3.* -> v.*", "t3.w -> v.w", "t3.id -> v.id", "v.w -> t4.c"), edges(a.getDataFlow(), "fdd"));
        assertTrue(a.getErrorMessages().isEmpty(), a.getErrorMessages().toString());
        // Hive multi-insert with FROM first: t1 lists no columns, so the target column takes the
        // source name a, and the WHERE column b adds no fdd edge.
        a = new DataFlowAnalyzer(new SqlInfo[]{info("h.sql", "FROM src s INSERT OVERWRITE TABLE t1 SELECT s.a WHERE s.b > 0")},
                EDbVendor.dbvhive, true);
        a.generateDataFlow();
        assertEquals(Set.of("src.a -> t1.a"), edges(a.getDataFlow(), "fdd"));
    }

    @Test
    void vendorSourcesAndTargets() {
        // Oracle: k's declared columns a and b are filled by position from y and x; SYSDATE has no
        // source column, so the second INSERT adds no edge; the conditional INSERT ALL traces w
        // back through its alias to src.v.
        assertEquals(Set.of("s.y -> k.a", "s.x -> k.b", "src.v -> t1.a"), fdd(EDbVendor.dbvoracle, "CREATE TABLE k (a INT, b INT);\n"
                + "INSERT INTO k SELECT y, x FROM s;\nINSERT INTO k (a) SELECT SYSDATE FROM s;\n"
                + "INSERT ALL WHEN w > 1 THEN INTO t1 (a) VALUES (w) SELECT v w FROM src;"));
        // PostgreSQL: an UPDATE with RETURNING inside a CTE passes id and bal on to g, its SET
        // gives a.bal -> a.bal, and the aggregate in the materialized view still reaches mv.s from
        // o.t.
        assertEquals(Set.of("a.bal -> a.bal", "a.id -> g.id", "a.bal -> g.b", "o.t -> mv.s"), fdd(EDbVendor.dbvpostgresql, "WITH u AS "
                + "(UPDATE a SET bal = bal - 1 RETURNING id, bal) INSERT INTO g (id, b) SELECT id, bal FROM u;\nCREATE MATERIALIZED VIEW mv AS SELECT sum(t) AS s FROM o;"));
        // The lateral subquery reads b and is joined to a CTE with no table, so the only edge is
        // b.bal -> r.a; the CTE constant and the correlated d add none.
        assertEquals(Set.of("b.bal -> r.a"), fdd(EDbVendor.dbvpostgresql, "CREATE TABLE b (day date, bal int);\n"
                + "INSERT INTO r (a) WITH days(d) AS (SELECT 1) SELECT x.bal FROM days CROSS JOIN LATERAL (SELECT bal FROM b WHERE b.day <= d) x;"));
        // SELECT INTO creates #t, and the alias Foo names its column.
        assertEquals(Set.of("c.Name -> #t.Foo"), fdd(EDbVendor.dbvmssql, "SELECT Name AS Foo INTO #t FROM c"));
        // SQL Server batch split by new lines: OUTPUT INTO copies deleted.id to arch.oid; * from
        // #s fans out to each declared column of e; PIVOT feeds p.v from both the aggregated amt
        // and the pivot column m; UNPIVOT maps e1 to u.x; ALTER VIEW yields e.a -> v.a like a
        // CREATE VIEW.
        assertEquals(Set.of("o.id -> arch.oid", "#s.* -> e.a", "#s.* -> e.b", "s.k -> p.k", "s.amt -> p.v", "s.m -> p.v",
                "q.e1 -> u.x", "e.a -> v.a"), fdd(EDbVendor.dbvmssql, "CREATE TABLE e (a int, b int)\n"
                + "DELETE FROM o OUTPUT deleted.id INTO arch (oid) WHERE x = 1\nINSERT INTO e SELECT * FROM #s\n"
                + "INSERT INTO p (k, v) SELECT k, [1] FROM s PIVOT (SUM(amt) FOR m IN ([1], [2])) pv\n"
                + "INSERT INTO u (x) SELECT n FROM q UNPIVOT (n FOR c IN (e1)) uv\nALTER VIEW v AS SELECT a FROM e"));
        // MySQL: a multi-table UPDATE across a join, and ON DUPLICATE KEY UPDATE, whose d.bonus is
        // a second source of d.tot besides s.amt.
        assertEquals(Set.of("o.amt -> u.lvl", "s.k -> d.k", "s.amt -> d.tot", "d.bonus -> d.tot"), fdd(EDbVendor.dbvmysql,
                "UPDATE o JOIN u ON u.id = o.uid SET u.lvl = o.amt;\nINSERT INTO d (k, tot) SELECT k, amt FROM s ON DUPLICATE KEY UPDATE tot = d.bonus"));
        // In BigQuery UNNEST and in Hive LATERAL VIEW explode, the element column traces back to
        // the array column itself; the Hive join key u.id adds nothing.
        assertEquals(Set.of("o.items -> v.sku"), fdd(EDbVendor.dbvbigquery, "CREATE VIEW v AS SELECT it.sku FROM o, UNNEST(o.items) AS it"));
        assertEquals(Set.of("p.tags -> t.tag"), fdd(EDbVendor.dbvhive, "INSERT INTO t SELECT x.tag FROM p JOIN u ON u.id = p.id "
                + "LATERAL VIEW explode(p.tags) x AS tag"));
        assertEquals(Set.of("e.id -> d.id"), fdd(EDbVendor.dbvimpala, "UPSERT INTO d (id) SELECT e.id FROM e"));
        // Teradata: the INSERT inside a REPLACE PROCEDURE body is traced with no option set, and a
        // join index is a target named ji.
        assertEquals(Set.of("o.a -> t.x", "o.b -> ji.b"), fdd(EDbVendor.dbvteradata, "REPLACE PROCEDURE p () BEGIN "
                + "INSERT INTO t (x) SELECT a FROM o; END;\nCREATE JOIN INDEX ji AS SELECT b FROM o PRIMARY INDEX (b);"));
        // Informix INTO TEMP makes x the target of c.a.
        assertEquals(Set.of("c.a -> x.a"), fdd(EDbVendor.dbvinformix, "SELECT a FROM c INTO TEMP x WITH NO LOG"));
        // Databricks MERGE with UPDATE SET * and INSERT * gives a star edge plus the matched
        // column id; struct constructors feed o.s from each field value, named either by a string
        // or by AS.
        assertEquals(Set.of("s.* -> t.*", "s.id -> t.id", "u.a -> o.s", "u.b -> o.s"), fdd(EDbVendor.dbvdatabricks,
                "MERGE INTO t USING s ON t.id = s.id WHEN MATCHED THEN UPDATE SET * WHEN NOT MATCHED THEN INSERT *;\n"
                + "INSERT INTO o (s) SELECT named_struct('x', a) FROM u;\nINSERT INTO o (s) SELECT STRUCT(b AS y) FROM u;"));
    }

    /** the fdd edges of a script, with no error reported */
    static Set<String> fdd(EDbVendor vendor, String sql) {
        // Simple mode; any reported error fails the call before the edges are read, so every case
        // in vendorSourcesAndTargets must parse and resolve without errors.
        DataFlowAnalyzer a = new DataFlowAnalyzer(new SqlInfo[]{info("v.sql", sql)}, vendor, true);
        a.generateDataFlow();
        assertTrue(a.getErrorMessages().isEmpty(), a.getErrorMessages().toString());
        return edges(a.getDataFlow(), "fdd");
    }

    @Test
    void procedureBody() {
        // In the cursor loop r.amt is traced back through c1 to raw.amt, and upper(name) keeps
        // emp.name as its source; setTraceProcedure is set before generateDataFlow so the body
        // statements are analyzed.
        DataFlowAnalyzer a = analyzer("CREATE OR REPLACE PROCEDURE p IS CURSOR c1 IS SELECT id, amt FROM raw; BEGIN "
                + "INSERT INTO t2 (c) SELECT upper(name) FROM emp; FOR r IN c1 LOOP UPDATE t3 SET v = r.amt; END LOOP; END;\n", true);
        a.getOption().setTraceProcedure(true);
        a.generateDataFlow();
        assertEquals(Set.of("emp.name -> t2.c", "raw.amt -> t3.v"), edges(a.getDataFlow(), "fdd"));
        // The procedure appears in the model, and the first relationship records p as the
        // procedure it came from.
        assertEquals("p", a.getDataFlow().getProcedures().get(0).getName());
        assertEquals("p", a.getDataFlow().getRelationships().get(0).getProcedure());
        // With setShowCallRelation, a bare call and a call with an argument both become call edges
        // from q; their columns are null, so they print as q.null -> p.null.
        a = analyzer("CREATE PROCEDURE q IS BEGIN p; log_msg('x'); END;\n", true);
        a.getOption().setShowCallRelation(true);
        a.generateDataFlow();
        assertEquals(Set.of("q.null -> p.null", "q.null -> log_msg.null"), edges(a.getDataFlow(), "call"));
        // Relationships are counted, not edges, because the TreeSet in edges would merge repeated
        // calls anyway.
        a = analyzer("CREATE PROCEDURE q IS BEGIN FOR i IN 1..3 LOOP p(i); END LOOP; END;\n", true);
        a.getOption().setShowCallRelation(true);
        a.generateDataFlow();
        assertEquals(1, a.getDataFlow().getRelationships().stream().filter(r -> r.getType().equals("call")).count()); // a call in a loop, once
    }

    @Test
    void inputsAsJsonAndListenerSteps() {
        DataFlowAnalyzer a = analyzer(VIEW, false);
        List<String> steps = new ArrayList<>();
        // Each hook appends one step, so the expected list shows the order parse, statement,
        // output, end, each firing once for this one-file, one-statement script.
        a.setHandleListener(new DataFlowHandleAdapter() {
            @Override public void startParse(java.io.File f, String sql) { steps.add("parse"); }
            @Override public void startAnalyzeStatment(evriro.gsqlparser.TCustomSqlStatement s) { steps.add("statement"); }
            @Override public void endOutputDataFlowXML(long length) { steps.add("output"); }
            @Override public void endAnalyze() { steps.add("end"); }
        });
        a.generateDataFlow();
        assertEquals(List.of("parse", "statement", "output", "end"), steps);
        // generateSqlInfos reports the inputs, including the file name set by info.
        assertTrue(a.generateSqlInfos().contains("\"fileName\" : \"test.sql\""), a.generateSqlInfos());

        DataFlowAnalyzer canceled = analyzer(VIEW, false);
        // A listener that reports itself canceled makes generateDataFlow return null instead of
        // XML.
        canceled.setHandleListener(new DataFlowHandleAdapter() {
            @Override public boolean isCanceled() { return true; }
        });
        assertNull(canceled.generateDataFlow());
    }
}
