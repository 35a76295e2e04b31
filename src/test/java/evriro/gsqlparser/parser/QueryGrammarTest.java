/*
 * Checks the parser's handling of query and data-change statements across many dialects, and the
 * node tree it builds for each. Every positive case goes through parse and stmt. These build a
 * fresh TGSqlParser for each input and require a zero result, exactly one statement of the
 * expected class, and a toString that gives back the input. tables and columns then turn parts of
 * the tree into short strings, so one assertion can compare a whole list. syntaxError is the
 * negative case: it requires a nonzero result, at least one recorded error and no root node on the
 * first statement.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EInsertSource;
import evriro.gsqlparser.EJoinType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.EHiveInsertType;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TMergeWhenClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TUpsertStmt;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static evriro.gsqlparser.EDbVendor.*;
import static org.junit.jupiter.api.Assertions.*;

class QueryGrammarTest {

    /**
     * Each call builds its own parser, so no statements or errors carry over from another input.
     * JUnit only builds the message when the assertion fails. The message falls back to an empty
     * hint when the error list is empty.
     */
    static TGSqlParser parse(EDbVendor v, String sql) {
        TGSqlParser p = new TGSqlParser(v);
        // The SQL reaches the parser only through this field, so it is assigned before parse() is
        // called.
        p.sqltext = sql;
        assertEquals(0, p.parse(), () -> sql + " -> " + (p.getSyntaxErrors().isEmpty() ? "" : p.getSyntaxErrors().get(0).hint));
        return p;
    }

    /** the one statement of sql, of class c, whose text is sql */
    static <T extends TCustomSqlStatement> T stmt(EDbVendor v, String sql, Class<T> c) {
        TGSqlParser p = parse(v, sql);
        // A script that splits into two statements fails here, before any class or text check
        // runs.
        assertEquals(1, p.sqlstatements.size(), sql);
        TCustomSqlStatement s = p.sqlstatements.get(0);
        assertInstanceOf(c, s, sql);
        // Round-trip check: the single statement's text must equal the input character for
        // character. So every input given to stmt must be exactly one statement. The dbvmssql
        // MERGE case in merge shows that a trailing semicolon is kept as part of that text.
        assertEquals(sql, s.toString());
        // The cast cannot throw, because assertInstanceOf has already failed the test for any
        // other class.
        return c.cast(s);
    }

    /** the statement's tables as "name[ alias]:effect" */
    private static List<String> tables(TCustomSqlStatement s) {
        List<String> l = new ArrayList<>();
        for (TTable t : s.tables) {
            // A table with no name, such as an applied function, falls back to its table type. In
            // selectClausesOfVendors, CROSS APPLY dbo.f(o.id) x therefore shows up as "function
            // x".
            String name = t.getTableName() != null ? t.getTableName().toString() : t.getTableType().name();
            // The alias is added only when an alias clause exists: FROM emp e gives "emp e", while
            // FROM t gives just "t".
            String alias = t.getAliasClause() != null ? " " + t.getAliasName() : "";
            // The first three characters of the effect-type constant name are dropped. What is
            // left is the part the assertions compare, such as Select, Insert, Update, Delete,
            // Merge, Upsert or SelectInto.
            l.add(name + alias + ":" + t.getEffectType().name().substring(3));
        }
        return l;
    }

    /**
     * Lists result columns as expression text, plus " as alias" when there is one. Both "e.ename
     * AS name" and "d.dname dept" come out in the same "x as y" form, whether or not AS was
     * written.
     */
    private static List<String> columns(TResultColumnList cols) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < cols.size(); i++) {
            // isEmpty is called on this value with no null check. An unaliased column such as e.*
            // must therefore yield an empty string here.
            String alias = cols.getResultColumn(i).getColumnAlias();
            l.add(cols.getResultColumn(i).getExpr().toString() + (alias.isEmpty() ? "" : " as " + alias));
        }
        return l;
    }

    static void syntaxError(EDbVendor v, String sql) {
        TGSqlParser p = new TGSqlParser(v);
        p.sqltext = sql;
        // Any nonzero parse result counts as a failure; the exact value is not checked.
        assertNotEquals(0, p.parse(), sql);
        assertFalse(p.getSyntaxErrors().isEmpty(), sql);
        // get(0) requires the statement list to hold an entry even when parsing fails. A null
        // rootNode on it shows that no tree was built for that statement.
        assertNull(p.sqlstatements.get(0).rootNode, sql);
    }

    @Test
    void select() {
        TSelectSqlStatement s = stmt(dbvoracle, "SELECT e.ename AS name, d.dname dept, e.* FROM emp e JOIN dept d "
                + "ON e.deptno = d.deptno WHERE e.sal > 100 GROUP BY e.ename, d.dname, e.deptno HAVING COUNT(*) > 1 "
                + "ORDER BY 1", TSelectSqlStatement.class);
        // Tables are listed in FROM order, and both joined tables carry the Select effect.
        assertEquals(List.of("emp e:Select", "dept d:Select"), tables(s));
        assertEquals(List.of("e.ename as name", "d.dname as dept", "e.*"), columns(s.getResultColumnList()));
        // The whole FROM chain is one TJoin, rooted at emp, with dept as its first join item.
        TJoin j = s.getJoins().getJoin(0);
        assertEquals("emp", j.getTable().getTableName().toString());
        assertEquals(EJoinType.join, j.getJoinItems().getJoinItem(0).getJointype());
        assertEquals("e.deptno = d.deptno", j.getJoinItems().getJoinItem(0).getOnCondition().toString());
        assertEquals("WHERE e.sal > 100", s.getWhereClause().toString());
        assertEquals("COUNT(*) > 1", s.getGroupByClause().getHavingClause().toString());
        assertEquals("ORDER BY 1", s.getOrderbyClause().toString());
        // The first result column resolves through alias e back to the emp table, so
        // column-to-table linking has run during parsing.
        assertEquals("emp", s.getResultColumnList().getResultColumn(0).getExpr().getObjectOperand().getSourceTable()
                .getTableName().toString());
    }

    @Test
    void selectClausesOfVendors() {
        // Mixes several clauses in one dbvmssql statement: TOP, the assignment-style alias total =
        // ..., SELECT INTO a temp table, a table hint, CROSS APPLY and FOR XML.
        TSelectSqlStatement ms = stmt(dbvmssql, "SELECT TOP 5 total = SUM(o.amt), c.name INTO #t FROM c "
                + "INNER JOIN orders o WITH (NOLOCK) ON o.cid = c.id CROSS APPLY dbo.f(o.id) x GROUP BY c.name "
                + "FOR XML PATH('r'), ROOT('x')", TSelectSqlStatement.class);
        assertEquals("5", ms.getTopClause().getExpr().toString());
        assertNotNull(ms.getIntoClause());
        assertNotNull(ms.getForXMLClause());
        // The INTO target #t is listed last, with the SelectInto effect, even though it is written
        // before FROM. The applied function has no name, so it appears under its table type.
        assertEquals(List.of("c:Select", "orders o:Select", "function x:Select", "#t:SelectInto"), tables(ms));

        TSelectSqlStatement pg = stmt(dbvpostgresql, "SELECT DISTINCT ON (a) a, x.b FROM t, LATERAL (SELECT b FROM u "
                + "WHERE u.id = t.id) x ORDER BY a LIMIT 5 OFFSET 2 FOR UPDATE OF t NOWAIT", TSelectSqlStatement.class);
        // DISTINCT ON (a) holds one expression. LIMIT and OFFSET are split into a row count of 5
        // and an offset of 2.
        assertEquals(1, pg.getDistinctOnList().size());
        assertEquals("5", pg.getLimitClause().getRowCount().toString());
        assertEquals("2", pg.getLimitClause().getOffset().toString());
        assertEquals(1, pg.getLockingClauses().size());
        // Index 1 is the LATERAL subquery aliased x; index 0 is t.
        assertEquals(ETableSource.subquery, pg.tables.getTable(1).getTableType());

        TSelectSqlStatement sf = stmt(dbvsnowflake, "SELECT t.id, f.value FROM db.s.t AT(OFFSET => -60) t, "
                + "LATERAL FLATTEN(input => t.arr) f QUALIFY ROW_NUMBER() OVER (PARTITION BY t.id ORDER BY t.ts) = 1",
                TSelectSqlStatement.class);
        // AT(OFFSET => -60) belongs to the first table's from-table node, not to the statement.
        assertNotNull(sf.tables.getTable(0).getFromTable().getAtBeforeClause());
        assertEquals(ETableSource.function, sf.tables.getTable(1).getTableType());
        assertNotNull(sf.getQualifyClause());

        TSelectSqlStatement bq = stmt(dbvbigquery, "SELECT * EXCEPT (b), x FROM `p.d.t` AS t, UNNEST(t.arr) AS x "
                + "WITH OFFSET AS o WINDOW w AS (ORDER BY x)", TSelectSqlStatement.class);
        // UNNEST(t.arr) AS x ... WITH OFFSET is recorded as an unnest source at index 1. The named
        // WINDOW clause adds one entry.
        assertEquals(ETableSource.unnest, bq.tables.getTable(1).getTableType());
        assertEquals(1, bq.getWindowClause().size());

        TSelectSqlStatement ora = stmt(dbvoracle, "SELECT * FROM (SELECT deptno, job, sal FROM emp) PIVOT (SUM(sal) "
                + "FOR job IN ('CLERK' AS c, 'MANAGER' m)) p START WITH deptno = 10 CONNECT BY NOCYCLE PRIOR job = deptno "
                + "FETCH FIRST 3 ROWS ONLY", TSelectSqlStatement.class);
        // The PIVOT output, with alias p, is a separate pivoted_table entry at index 1; index 0 is
        // the inner subquery.
        assertEquals(ETableSource.pivoted_table, ora.tables.getTable(1).getTableType());
        assertEquals("p", ora.tables.getTable(1).getAliasName());
        assertNotNull(ora.getConnectByCondition());
        assertEquals("deptno = 10", ora.getStartWithCondition().toString());
        assertEquals("3", ora.getFetchFirstClause().getFetchValue().toString());

        TSelectSqlStatement td = stmt(dbvteradata, "SELECT TOP 3 a FROM db1.t SAMPLE 10 QUALIFY RANK() OVER "
                + "(ORDER BY a) = 1", TSelectSqlStatement.class);
        // SAMPLE and QUALIFY add no table entries, so db1.t is the only one.
        assertEquals(List.of("db1.t:Select"), tables(td));

        TSelectSqlStatement hv = stmt(dbvhive, "SELECT a, c FROM t LATERAL VIEW OUTER explode(arr) v AS c "
                + "DISTRIBUTE BY a SORT BY a", TSelectSqlStatement.class);
        assertEquals(ETableSource.lateralView, hv.tables.getTable(1).getTableType());
        assertNotNull(hv.getDistributeBy());
        assertNotNull(hv.getSortBy());

        TSelectSqlStatement values = stmt(dbvpostgresql, "VALUES (1, 'a'), (2, 'b')", TSelectSqlStatement.class);
        // Two value rows of two items each give two rows and two result columns.
        assertEquals(2, values.getValueClause().getRows().size());
        assertEquals(2, values.getResultColumnList().size());
        assertEquals(ETableSource.rowList, stmt(dbvsnowflake, "SELECT t.$1 FROM VALUES (1), (2) t",
                TSelectSqlStatement.class).tables.getTable(0).getTableType());
        // The two plain GROUP BY items plus the GROUPING SETS element make three items.
        assertEquals(3, stmt(dbvsparksql, "SELECT a, b FROM t GROUP BY a, b GROUPING SETS ((a), ())",
                TSelectSqlStatement.class).getGroupByClause().getItems().size());

        // VERSION AS OF 3 must not be taken as an alias. The whole phrase is kept as the
        // from-table's flashback text instead.
        TTable delta = stmt(dbvdatabricks, "SELECT * FROM t VERSION AS OF 3", TSelectSqlStatement.class).tables.getTable(0);
        assertNull(delta.getAliasClause());
        assertEquals("VERSION AS OF 3", delta.getFromTable().getFlashback().toString());
        // Only the parse, the statement class and the round trip are checked for this form.
        stmt(dbvsnowflake, "SELECT * ILIKE '%id' RENAME (a AS b) FROM t", TSelectSqlStatement.class);

        TSelectSqlStatement db2 = stmt(dbvdb2, "SELECT a, CURRENT DATE FROM t WHERE d > CURRENT TIMESTAMP - 30 DAYS WITH UR",
                TSelectSqlStatement.class);
        // Only a and d are linked to t. CURRENT DATE and CURRENT TIMESTAMP are not taken as column
        // names, and no column is left unresolved.
        assertEquals(2, db2.tables.getTable(0).getLinkedColumns().size());
        assertEquals(0, db2.getOrphanColumns().size());
    }

    @Test
    void hiveFromQuery() {
        THiveFromQuery q = stmt(dbvhive, "FROM src s INSERT OVERWRITE TABLE d1 PARTITION (ds='1') SELECT s.k WHERE s.k < 9 "
                + "INSERT INTO TABLE d2 SELECT s.k, count(*) GROUP BY s.k", THiveFromQuery.class);
        // The outer FROM src s is the query's only table; each INSERT body keeps its own.
        assertEquals(List.of("src s:Select"), tables(q));
        assertEquals(2, q.getHiveBodyList().size());
        // Bodies keep source order: index 0 is the INSERT OVERWRITE into d1.
        TInsertSqlStatement first = (TInsertSqlStatement) q.getHiveBodyList().get(0);
        assertEquals("d1", first.getTargetTable().getTableName().toString());
        assertEquals(EHiveInsertType.overwriteTable, first.getHiveInsertType());
        // The WHERE clause written after SELECT s.k belongs to that body's subquery.
        assertEquals("s.k < 9", first.getSubQuery().getWhereClause().getCondition().toString());
    }

    @Test
    void insert() {
        TInsertSqlStatement v = stmt(dbvmysql, "INSERT INTO t1 (a, b) VALUES (1, 2), (3, 4) ON DUPLICATE KEY UPDATE b = 5",
                TInsertSqlStatement.class);
        assertEquals(List.of("t1:Insert"), tables(v));
        assertEquals("(a, b)", v.getColumnList().toString());
        assertEquals(EInsertSource.values, v.getInsertSource());
        assertEquals(2, v.getValues().size());
        // getMultiTarget(1) is the second VALUES row, (3, 4). Its items read back through columns
        // with no aliases.
        assertEquals(List.of("3", "4"), columns(v.getValues().getMultiTarget(1).getColumnList()));
        // ON DUPLICATE KEY UPDATE b = 5 holds a single assignment.
        assertEquals(1, v.getOnDuplicateKeyUpdate().size());

        TInsertSqlStatement q = stmt(dbvoracle, "INSERT INTO t (a) SELECT x FROM u WHERE x > 0", TInsertSqlStatement.class);
        assertEquals(EInsertSource.subquery, q.getInsertSource());
        // The source table u belongs to the subquery, not to the INSERT's own table list.
        assertEquals(List.of("u:Select"), tables(q.getSubQuery()));

        assertEquals(EInsertSource.set_column_value,
                stmt(dbvmysql, "INSERT INTO t SET a = 1, b = 2", TInsertSqlStatement.class).getInsertSource());
        assertEquals(EInsertSource.default_values,
                stmt(dbvpostgresql, "INSERT INTO t DEFAULT VALUES", TInsertSqlStatement.class).getInsertSource());
        // RETURNING ... INTO STRICT v must not be taken as part of VALUES, so exactly one row
        // remains.
        assertEquals(1, stmt(dbvpostgresql, "INSERT INTO t (a) OVERRIDING SYSTEM VALUE VALUES (1) RETURNING a INTO STRICT v",
                TInsertSqlStatement.class).getValues().size());
        TInsertSqlStatement r = stmt(dbvpostgresql, "WITH c AS (SELECT 1 AS a) INSERT INTO t AS x (a) SELECT a FROM c "
                + "RETURNING x.a", TInsertSqlStatement.class);
        // AS x names the insert target. The CTE is attached to the INSERT, not to its inner
        // SELECT.
        assertEquals("x", r.getTargetTable().getAliasName());
        assertEquals(1, r.getCteList().size());
        assertNotNull(r.getReturningClause());

        TInsertSqlStatement all = stmt(dbvoracle, "INSERT FIRST WHEN x > 1 THEN INTO t1 VALUES (x) ELSE INTO t2 (b) "
                + "VALUES (y) SELECT x, y FROM src", TInsertSqlStatement.class);
        // INSERT FIRST with one WHEN branch and one ELSE branch. The condition list holds only the
        // WHEN, and the ELSE target t2 is read separately.
        assertTrue(all.isInsertFirst());
        assertEquals(EInsertSource.values_multi_table, all.getInsertSource());
        assertEquals(1, all.getInsertConditions().size());
        assertEquals("t2", all.getElseIntoValues().getElement(0).getTable().getTableName().toString());

        TInsertSqlStatement hive = stmt(dbvhive, "INSERT OVERWRITE TABLE t PARTITION (dt='x') SELECT a FROM u",
                TInsertSqlStatement.class);
        assertEquals(EHiveInsertType.overwriteTable, hive.getHiveInsertType());
        // PARTITION (dt='x') is attached to the target table's from-table node.
        assertNotNull(hive.getTargetTable().getFromTable().getPartitionExtensionClause());
        assertEquals("t", stmt(dbvsnowflake, "INSERT OVERWRITE INTO t SELECT a FROM u", TInsertSqlStatement.class)
                .getTargetTable().getFullName());
    }

    @Test
    void update() {
        TUpdateSqlStatement s = stmt(dbvmssql, "UPDATE o SET o.total = s.amt OUTPUT inserted.id FROM orders o "
                + "JOIN sums s ON s.id = o.id WHERE o.status = 1", TUpdateSqlStatement.class);
        // The target is written as the alias o, but it resolves to orders through the FROM clause.
        assertEquals("orders", s.getTargetTable().getTableName().toString());
        // SET assignments are held as result columns; each assignment shows as its expression
        // text.
        assertEquals(List.of("o.total = s.amt"), columns(s.getResultColumnList()));
        assertEquals(EJoinType.join, s.getJoins().getJoin(0).getJoinItems().getJoinItem(0).getJointype());
        assertNotNull(s.getOutputClause());
        assertEquals("WHERE o.status = 1", s.getWhereClause().toString());

        TUpdateSqlStatement pg = stmt(dbvpostgresql, "UPDATE t SET a = s.a, b = 2 FROM s WHERE s.id = t.id RETURNING t.a",
                TUpdateSqlStatement.class);
        // The UPDATE target comes first with the Update effect; the FROM table s follows as a
        // Select.
        assertEquals(List.of("t:Update", "s:Select"), tables(pg));
        assertEquals(2, pg.getResultColumnList().size());
        assertNotNull(pg.getReturningClause());

        TUpdateSqlStatement my = stmt(dbvmysql, "UPDATE t1 JOIN t2 ON t1.id = t2.id SET t1.a = t2.b ORDER BY t1.a LIMIT 3",
                TUpdateSqlStatement.class);
        // Both tables of the MySQL-style multi-table UPDATE ... JOIN are listed.
        assertEquals(2, my.tables.size());
        assertNotNull(my.getOrderByClause());
        assertNotNull(my.getLimitClause());

        TUpdateSqlStatement td = stmt(dbvteradata, "UPDATE t FROM s SET c = s.c WHERE t.id = s.id", TUpdateSqlStatement.class);
        // The Teradata form UPDATE t FROM s SET gives the same table effects as the FROM ... WHERE
        // form above.
        assertEquals(List.of("t:Update", "s:Select"), tables(td));
        // The abbreviated keywords UPD, INS and DEL yield the same statement classes and effects
        // as their full forms.
        assertEquals(List.of("t:Update"), tables(stmt(dbvteradata, "UPD t SET c = 1", TUpdateSqlStatement.class)));
        assertEquals(List.of("t:Insert"), tables(stmt(dbvteradata, "INS INTO t VALUES (1)", TInsertSqlStatement.class)));
        assertEquals(List.of("t:Delete"), tables(stmt(dbvteradata, "DEL FROM t ALL", TDeleteSqlStatement.class)));
        // Compound assignment operators such as += and |= stay inside the expression text.
        assertEquals(List.of("a += 1", "t.b |= c"), columns(stmt(dbvmssql, "UPDATE t SET a += 1, t.b |= c",
                TUpdateSqlStatement.class).getResultColumnList()));
    }

    @Test
    void delete() {
        TDeleteSqlStatement pg = stmt(dbvpostgresql, "DELETE FROM t USING s WHERE s.id = t.id RETURNING t.id",
                TDeleteSqlStatement.class);
        // isFromKeyword tells whether FROM was written, as the Oracle form DELETE emp e below
        // shows with false.
        assertTrue(pg.isFromKeyword());
        // The USING table s is listed after the target, with the Select effect.
        assertEquals(List.of("t:Delete", "s:Select"), tables(pg));
        assertNotNull(pg.getReturningClause());

        TDeleteSqlStatement ms = stmt(dbvmssql, "DELETE TOP (10) FROM dbo.t OUTPUT deleted.id WHERE x = 1",
                TDeleteSqlStatement.class);
        // The parentheses of TOP (10) are kept in the expression text.
        assertEquals("(10)", ms.getTopClause().getExpr().toString());
        assertNotNull(ms.getOutputClause());

        TDeleteSqlStatement ora = stmt(dbvoracle, "DELETE emp e WHERE e.empno = 1", TDeleteSqlStatement.class);
        assertFalse(ora.isFromKeyword());
        assertEquals(List.of("emp e:Delete"), tables(ora));

        TDeleteSqlStatement my = stmt(dbvmysql, "DELETE FROM t WHERE a = 1 ORDER BY b LIMIT 5", TDeleteSqlStatement.class);
        assertNotNull(my.getOrderByClause());
        assertEquals("5", my.getLimitClause().getRowCount().toString());
    }

    @Test
    void merge() {
        TMergeSqlStatement o = stmt(dbvoracle, "MERGE INTO tgt t USING (SELECT id, v FROM src) s ON (t.id = s.id) "
                + "WHEN MATCHED THEN UPDATE SET t.v = s.v WHERE s.v > 0 DELETE WHERE s.v = 9 "
                + "WHEN NOT MATCHED THEN INSERT (id, v) VALUES (s.id, s.v)", TMergeSqlStatement.class);
        // The merge target is the first table listed, with the Merge effect.
        assertEquals("tgt t:Merge", tables(o).get(0));
        assertEquals(ETableSource.subquery, o.getUsingTable().getTableType());
        // The ON condition keeps its parentheses.
        assertEquals("(t.id = s.id)", o.getCondition().toString());
        TMergeWhenClause matched = o.getWhenClauses().getElement(0);
        // When clauses keep source order: the MATCHED clause at index 0 carries the DELETE WHERE
        // inside its update clause, and the NOT MATCHED insert is at index 1.
        assertEquals("s.v = 9", matched.getUpdateClause().getDeleteWhereClause().toString());
        assertEquals("(id, v)", o.getWhenClauses().getElement(1).getInsertClause().getColumnList().toString());

        TMergeSqlStatement ms = stmt(dbvmssql, "MERGE t AS a USING s AS b ON a.id = b.id WHEN MATCHED AND a.v <> b.v "
                + "THEN UPDATE SET v = b.v WHEN NOT MATCHED BY SOURCE THEN DELETE;", TMergeSqlStatement.class);
        // The extra AND condition of WHEN MATCHED is stored on the when clause itself.
        assertEquals("a.v <> b.v", ms.getWhenClauses().getElement(0).getCondition().toString());
        assertEquals(TMergeWhenClause.EMatchType.notMatchedBySource, ms.getWhenClauses().getElement(1).getMatchType());

        TMergeSqlStatement dx = stmt(dbvdatabricks, "MERGE INTO t USING s ON t.id = s.id WHEN MATCHED THEN UPDATE SET * "
                + "WHEN NOT MATCHED THEN INSERT *", TMergeSqlStatement.class);
        // UPDATE SET * leaves the update column list null rather than expanding it.
        assertNull(dx.getWhenClauses().getElement(0).getUpdateClause().getUpdateColumnList());
        // The source table s belongs to the SELECT, so only the target t shows up.
        assertEquals(List.of("t:Insert"), tables(stmt(dbvdatabricks, "INSERT INTO t REPLACE WHERE d = 1 SELECT * FROM s",
                TInsertSqlStatement.class)));
    }

    @Test
    void upsert() {
        TUpsertStmt u = stmt(dbvhana, "UPSERT t (a, b) VALUES (1, 2) WHERE a = 1", TUpsertStmt.class);
        // UPSERT targets show the Upsert effect.
        assertEquals(List.of("t:Upsert"), tables(u));
        assertEquals(2, u.getColumnList().size());
        assertEquals(1, u.getValues().size());
    }

    @Test
    void joinTypes() {
        TSelectSqlStatement s = stmt(dbvmssql, "SELECT * FROM a LEFT OUTER JOIN b ON a.x = b.x RIGHT JOIN c ON c.x = a.x "
                + "FULL JOIN d ON d.x = a.x CROSS JOIN e INNER JOIN f ON f.x = a.x CROSS APPLY g(a.x) OUTER APPLY h(a.x)",
                TSelectSqlStatement.class);
        List<EJoinType> types = new ArrayList<>();
        // All seven joins hang off the single TJoin rooted at a, in source order, so the list maps
        // one to one onto the keywords.
        for (TJoinItem i : s.getJoins().getJoin(0).getJoinItems()) types.add(i.getJointype());
        assertEquals(List.of(EJoinType.leftouter, EJoinType.right, EJoinType.full, EJoinType.cross, EJoinType.inner,
                EJoinType.crossapply, EJoinType.outerapply), types);

        TSelectSqlStatement u = stmt(dbvpostgresql, "SELECT * FROM (a JOIN b USING (id)) NATURAL LEFT JOIN c",
                TSelectSqlStatement.class);
        TJoinItem using = u.getJoins().getJoin(0).getJoinItems().getJoinItem(0);
        // USING (id) is stored as a column list on the join item, not as an ON condition.
        assertEquals("id", using.getUsingColumns().getObjectName(0).toString());
        assertEquals(EJoinType.natural_left, u.getJoins().getJoin(0).getJoinItems().getJoinItem(1).getJointype());
        // The parenthesized join contributes a and b, and the NATURAL LEFT JOIN adds c, giving
        // three tables.
        assertEquals(3, u.tables.size());
        TSelectSqlStatement only = stmt(dbvpostgresql, "SELECT * FROM ONLY p CROSS JOIN unnest(p.a) WITH ORDINALITY AS u(v, n) ORDER BY v USING >",
                TSelectSqlStatement.class);
        // ONLY is not part of the table name.
        assertEquals("p", only.tables.getTable(0).getTableName().toString());
        assertEquals(ETableSource.unnest, only.tables.getTable(1).getTableType());

        TSelectSqlStatement h = stmt(dbvhive, "SELECT a FROM t1 LEFT SEMI JOIN t2 ON t1.k = t2.k", TSelectSqlStatement.class);
        assertEquals(EJoinType.leftsemi, h.getJoins().getJoin(0).getJoinItems().getJoinItem(0).getJointype());
    }

    @Test
    void setOperators() {
        TSelectSqlStatement pg = stmt(dbvpostgresql, "SELECT a FROM t1 UNION ALL SELECT a FROM t2 INTERSECT SELECT a FROM t3 "
                + "ORDER BY a LIMIT 1", TSelectSqlStatement.class);
        // INTERSECT binds tighter than UNION here. The top node is the UNION ALL, and its right
        // side is the INTERSECT of t2 and t3.
        assertEquals(TSelectSqlNode.ESetOperatorType.union, pg.getSetOperatorType());
        assertTrue(pg.isAll());
        assertEquals(TSelectSqlNode.ESetOperatorType.intersect, pg.getRightStmt().getSetOperatorType());
        assertNotNull(pg.getOrderbyClause());
        // The trailing ORDER BY and LIMIT attach to the whole statement, not to the last SELECT
        // branch.
        assertNull(pg.getRightStmt().getRightStmt().getOrderbyClause());
        assertEquals(3, pg.getFlattenedSelects().size());

        TSelectSqlStatement ora = stmt(dbvoracle, "SELECT a FROM t1 MINUS SELECT a FROM t2 INTERSECT SELECT a FROM t3",
                TSelectSqlStatement.class);
        // Here the tree groups left to right: the top node is the INTERSECT, and its left side
        // holds t1 MINUS t2.
        assertEquals(TSelectSqlNode.ESetOperatorType.intersect, ora.getSetOperatorType());
        assertEquals(TSelectSqlNode.ESetOperatorType.minus, ora.getLeftStmt().getSetOperatorType());

        TSelectSqlStatement par = stmt(dbvmysql, "(SELECT a FROM t1 ORDER BY a LIMIT 2) UNION (SELECT b FROM t2)",
                TSelectSqlStatement.class);
        // The parenthesized first branch keeps its own LIMIT and records one level of parentheses.
        assertEquals(1, par.getLeftStmt().getParenthesisCount());
        assertNotNull(par.getLeftStmt().getLimitClause());
        assertEquals("t2", par.getRightStmt().tables.getTable(0).getTableName().toString());
    }

    @Test
    void cteAndSubqueries() {
        TSelectSqlStatement s = stmt(dbvpostgresql, "WITH RECURSIVE r(n) AS (SELECT 1 UNION ALL SELECT n + 1 FROM r "
                + "WHERE n < 5), c AS (SELECT id FROM t) SELECT x.n FROM (SELECT n FROM r) AS x(n) JOIN c ON c.id = x.n "
                + "WHERE x.n IN (SELECT id FROM u)", TSelectSqlStatement.class);
        assertEquals(2, s.getCteList().size());
        // The column list of r(n) keeps its parentheses in its text.
        assertEquals("(n)", s.getCteList().getCTE(0).getColumnList().toString());
        TTable sub = s.tables.getTable(0);
        assertEquals(ETableSource.subquery, sub.getTableType());
        assertEquals("x", sub.getAliasName());
        // The alias column list x(n) belongs to the alias clause, not to the subquery.
        assertEquals("(n)", sub.getAliasClause().getColumns().toString());
        // The FROM subquery points back to the enclosing statement as its parent.
        assertSame(s, sub.getSubquery().getParentStmt());
        // Both r, inside the subquery, and c, in the outer FROM, are recognized as CTE references,
        // not real tables.
        assertTrue(sub.getSubquery().tables.getTable(0).isCTEName());
        assertTrue(s.tables.getTable(1).isCTEName());
        // The subquery's text includes its surrounding parentheses.
        assertEquals("(SELECT n FROM r)", sub.getSubquery().toString());
    }

    @Test
    void sqlServerAndMySqlForms() {
        TSelectSqlStatement x = stmt(dbvmssql, "WITH XMLNAMESPACES ('urn:x' AS ns) SELECT a.id, STUFF((SELECT ',' + b.n FROM b "
                + "WHERE b.aid = a.id FOR XML PATH(''), TYPE).value('.', 'nvarchar(max)'), 1, 1, '') FROM a (NOLOCK) "
                + "INNER HASH JOIN c ON c.id = a.id", TSelectSqlStatement.class);
        // b appears only inside the nested subquery, so the outer list has only a and c.
        assertEquals(List.of("a:Select", "c:Select"), tables(x));
        // The path runs from STUFF's first argument, a call to .value(...), to its expr1, the
        // parenthesized FOR XML subquery, and on to that subquery's first table.
        assertEquals("b", x.getResultColumnList().getResultColumn(1).getExpr().getFunctionCall().getArgs().getExpression(0)
                .getFunctionCall().getExpr1().getSubQuery().tables.getTable(0).getName());
        stmt(dbvmssql, "SELECT @cols += QUOTENAME(name) FROM OPENROWSET(BULK 'c:\\d.json', SINGLE_CLOB) j", TSelectSqlStatement.class);
        // Only n links to x; IDENTITY(int, 1, 1) adds no linked column.
        assertEquals(1, stmt(dbvmssql, "SELECT IDENTITY(int, 1, 1) AS id, n INTO #t FROM x", TSelectSqlStatement.class)
                .tables.getTable(0).getLinkedColumns().size());
        TInsertSqlStatement up = stmt(dbvmysql, "INSERT INTO t (a) VALUES (1) AS new ON DUPLICATE KEY UPDATE a = new.a + 1",
                TInsertSqlStatement.class);
        assertEquals(1, up.getOnDuplicateKeyUpdate().size());
        TSelectSqlStatement my = stmt(dbvmysql, "SELECT _utf8mb4'x' COLLATE utf8mb4_bin, BINARY s, UTC_TIMESTAMP FROM t, "
                + "JSON_TABLE(t.doc, '$[*]' COLUMNS (id INT PATH '$.id')) jt", TSelectSqlStatement.class);
        List<String> linked = new ArrayList<>();
        for (TObjectName n : my.tables.getTable(0).getLinkedColumns()) linked.add(n.toString());
        // Only real column references link to t. The JSON_TABLE source jt links none of its own to
        // t.
        assertEquals(List.of("t.doc", "s"), linked); // no charset introducer, BINARY or UTC_TIMESTAMP
    }

    @Test
    void syntaxErrors() {
        // Each case breaks its statement in a different way: an unclosed parenthesis, a missing ON
        // condition, a UNION with nothing after it, an extra name after the alias, or clauses cut
        // short.
        syntaxError(dbvpostgresql, "SELECT * FROM (SELECT a FROM t");
        syntaxError(dbvmysql, "SELECT a FROM t JOIN u ON");
        syntaxError(dbvmssql, "SELECT a FROM t1 UNION");
        syntaxError(dbvoracle, "SELECT * FROM t a b");
        syntaxError(dbvpostgresql, "INSERT INTO t VALUES (1");
        syntaxError(dbvoracle, "MERGE INTO t USING s ON t.a = s.a");
        syntaxError(dbvpostgresql, "UPDATE t SET a, b = 1");
        syntaxError(dbvbigquery, "SELECT * FROM t FOR SYSTEM_TIME AS");
        // The script holds two statements split by a semicolon. The cut-off ROW FORMAT in the
        // first must leave that first statement with no root node.
        syntaxError(dbvhive, "INSERT OVERWRITE LOCAL DIRECTORY '/x' ROW FORMAT;\nSELECT 1");
    }
}
