/*
 * Tests SqlFormatter.format by parsing SQL with TGSqlParser, formatting it under GFmtOpt options,
 * and checking the resulting text. The checks look at which token starts a line, which columns
 * tokens line up on, and whether the text still matches the input once whitespace and case are
 * ignored. The helpers format, line and squeeze serve every test. The demo test captures what
 * SqlFormatter.main prints. The round-trip test reparses the formatted text and compares the
 * summaries that describe builds.
 */
package evriro.gsqlparser.pp;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.para.GFmtOptFactory;
import evriro.gsqlparser.pp.para.styleenums.TAlignStyle;
import evriro.gsqlparser.pp.para.styleenums.TCaseOption;
import evriro.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;
import evriro.gsqlparser.pp.stmtformatter.SqlFormatter;
import evriro.gsqlparser.util.THelp;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

/** SqlFormatter.format and its demo. */
class SqlFormatterTest {

    /**
     * Packs a three-argument function call, a CASE expression, a join, a two-part WHERE and an
     * ORDER BY into one statement, so the option tests can check argument stacking and WHEN/THEN
     * placement on the same input.
     */
    static final String QUERY = "select e.ename, d.dname, fmt_name(e.ename, 1, 3) s,"
            + " case when e.sal > 1000 then 'high' else 'low' end band"
            + " from emp e join dept d on e.deptno = d.deptno where e.sal > 100 and d.loc = 'X' order by e.ename;";

    /**
     * Fails the test with the parser's syntax errors unless parse returns 0, so a layout assertion
     * never runs on a statement list that did not parse; the broken-input case builds its parser
     * by hand instead.
     */
    static String format(EDbVendor vendor, String sql, GFmtOpt option) {
        TGSqlParser parser = new TGSqlParser(vendor);
        parser.sqltext = sql;
        assertEquals(0, parser.parse(), () -> "does not parse: " + parser.getSyntaxErrors());
        return new SqlFormatter().format(parser, option);
    }

    /**
     * Shorthand for the Oracle vendor, which most tests use.
     */
    static String format(String sql, GFmtOpt option) {
        return format(EDbVendor.dbvoracle, sql, option);
    }

    /** the line of text that holds the first occurrence of part */
    static String line(String text, String part) {
        // Splits on "\n" only and returns the first line that matches, so a part that occurs more
        // than once must be unique enough to pick the intended line.
        for (String l : text.split("\n")) {
            if (l.contains(part)) return l;
        }
        // fail throws, so nothing is returned here; its generic return type lets the call stand in
        // for a String.
        return fail("no line with " + part + " in\n" + text);
    }

    /** the text with its whitespace dropped and its case folded */
    static String squeeze(String s) {
        // Removes every whitespace run and folds case, so "SELECT e.ename,\n  FROM" and "select
        // e.ename, from" both become "selecte.ename,from"; equal results mean only layout and
        // keyword case changed.
        return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    @Test
    void demoLaysOutTheSnowflakeQueryClauseByClauseAndKeepsItsComments() {
        // main prints its result, so the test swaps System.out for a buffer and restores it in
        // finally, which keeps later tests printing normally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            SqlFormatter.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = buf.toString();
        // The demo output must begin with the WITH clause, with the first comment kept after the
        // opening parenthesis on the same line.
        assertTrue(text.startsWith("with person as ( -- reference query 7\n"), text);
        for (String clause : new String[]{"select c.id", "from   hive", "where", "union all", "select l.id", "order by full_name"}) {
            assertTrue(line(text, clause).trim().startsWith(clause), clause + " does not start a line in\n" + text);
        }
        // Both branches of the UNION ALL must start their SELECT in the same column.
        assertEquals(line(text, "select c.id").indexOf("select"), line(text, "select l.id").indexOf("select"), text);
        // UNION ALL must sit in the column where the second branch's SELECT starts.
        assertEquals(line(text, "union all").indexOf("union"), line(text, "select l.id").indexOf("select"), text);
        // each comment follows the same token as in the query, and a line break follows it
        Matcher m = Pattern.compile("(\\S+)\\s*(-- reference query \\d+)").matcher(text);
        List<String> comments = new ArrayList<>();
        while (m.find()) comments.add(m.group(1) + " " + m.group(2));
        assertEquals(List.of("( -- reference query 7", "as -- reference query 8", "c -- reference query 8",
                "where -- reference query 8", "like -- reference query 8", "'s%' -- reference query 6",
                "( -- reference query 8", "18 -- reference query 8", "or -- reference query 8",
                "12 -- reference query 8", "all -- reference query 8", "l.id -- reference query 8",
                "person_id, -- reference query 8", "fullname -- reference query 8", ") -- reference query 9",
                "full_name -- reference query 10", "full_name; -- reference query 11"), comments);
        // Finds any comment followed by a character that is neither a newline nor a digit; digits
        // are excluded because "query 10" could otherwise match as "query 1" followed by "0".
        assertFalse(Pattern.compile("-- reference query \\d+[^\\n\\d]").matcher(text).find(), text);
        // The three-part table name and its alias must stay together as a single run of text.
        assertTrue(text.contains("hive.extended_comments_test_db_hive2.Contacts as c"), text);
    }

    @Test
    void defaultsLayOutJoinInsertUpdateAndIfBlockInUpperCase() {
        String sql = QUERY + "\ninsert into t (a, b) select x, y from s where z = 1;"
                + "\nupdate emp set sal = sal * 2, comm = 0 where deptno = 10;"
                + "\nbegin if x > 1 then update t set a = 1; elsif x < 0 then delete from t where b = 2; else null; end if; end;"
                + "\nselect a from t natural left join u;";
        // With the default options, keywords are upper case and clause keywords are padded to
        // seven columns, so "FROM   emp" and "SET    sal" line up their operands under those of
        // "SELECT ".
        String text = format(sql, GFmtOptFactory.newInstance());
        for (String start : new String[]{"SELECT e.ename,", "FROM   emp e", "JOIN dept d ON", "WHERE  e.sal > 100",
                "AND d.loc", "ORDER BY e.ename;", "INSERT INTO t (a, b)", "SELECT x,", "UPDATE emp", "SET    sal = sal * 2,",
                "comm = 0", "BEGIN", "IF x > 1 THEN", "UPDATE t", "ELSIF x < 0 THEN", "DELETE FROM t", "ELSE", "NULL;",
                "END IF;", "END;", "NATURAL LEFT JOIN u;"}) {
            assertTrue(line(text, start).trim().startsWith(start), start + " does not start a line in\n" + text);
        }
        // The UPDATE inside the IF must be indented deeper than the IF itself.
        assertTrue(line(text, "UPDATE t").indexOf("UPDATE") > line(text, "IF x").indexOf("IF"), text);
        // ELSIF and END IF must start in the same column.
        assertEquals(line(text, "ELSIF").indexOf("ELSIF"), line(text, "END IF").indexOf("END"), text);
        assertEquals(squeeze(sql), squeeze(text));
    }

    @Test
    void caseKeywordsSetsTheCaseOfKeywordsOnly() {
        GFmtOpt option = GFmtOptFactory.newInstance();
        option.caseKeywords = TCaseOption.CoLowercase;
        String lower = format("SELECT Ename FROM Emp WHERE Empno = 1", option);
        // Lower-case keywords leave the mixed-case identifiers Ename, Emp and Empno as written.
        assertTrue(lower.contains("select Ename") && lower.contains("from   Emp") && lower.contains("where  Empno"), lower);
        option = GFmtOptFactory.newInstance();
        option.caseKeywords = TCaseOption.CoNoChange;
        assertTrue(format("Select Ename From Emp", option).contains("Select Ename"));
        // In PostgreSQL, value and type act here as aliases, so they must stay as written while AS
        // is upper-cased.
        String alias = format(EDbVendor.dbvpostgresql, "select max(v) as value from (select v from t) type", GFmtOptFactory.newInstance());
        assertTrue(alias.contains("AS value") && alias.contains(") type"), alias);
    }

    @Test
    void vendorFormsCommentsAfterCommasAndBrokenStatementsKeepTheirMeaning() {
        // In MySQL, VALUES used as a function inside ON DUPLICATE KEY UPDATE is upper-cased and
        // keeps its argument next to it.
        assertTrue(format(EDbVendor.dbvmysql, "insert into t (a) values (1) on duplicate key update a = values(a)",
                GFmtOptFactory.newInstance()).contains("a = VALUES(a)"));
        String trigger = format("create trigger trg before insert on t for each row\nbegin\n:new.id := 1; :new.b := 2;\nend;",
                GFmtOptFactory.newInstance());
        // Each PL/SQL assignment in the trigger body gets a line of its own.
        assertTrue(line(trigger, ":new.id").trim().equals(":new.id := 1;"), trigger);
        String my = format(EDbVendor.dbvmysql, "create procedure p() begin if a > 1 then set b = 1; elseif a < 0 then set b = 2; end if;"
                + " repeat set a = a + 1; until a > 5 end repeat; end", GFmtOptFactory.newInstance());
        // MySQL ELSEIF and UNTIL must each begin a line.
        assertTrue(line(my, "ELSEIF").trim().startsWith("ELSEIF") && line(my, "UNTIL").trim().startsWith("UNTIL"), my);
        // A block comment after a comma stays between the comma and the next column.
        assertTrue(format("select a -- x\n, /* y */ b from t", GFmtOptFactory.newInstance()).contains(", /* y */ b"));
        assertTrue(format(EDbVendor.dbvcouchbase, "explain select * from b where type = 1", GFmtOptFactory.newInstance()).contains("type = 1"));
        // The BigQuery statements are joined by a single newline with nothing else around them.
        assertEquals("DROP TABLE stage;\nTRUNCATE TABLE data;", format(EDbVendor.dbvbigquery, "drop table stage; truncate table data;",
                GFmtOptFactory.newInstance()));
        String ddl = format(EDbVendor.dbvhive, "create table t (m map<string, int>, a int) partitioned by (d string)", GFmtOptFactory.newInstance());
        // The comma inside map<string, int> must not split the column definition; only the comma
        // after the whole type ends the line.
        assertTrue(line(ddl, "map<").trim().equals("m map<string, int>,") && ddl.contains("BY (d string)"), ddl);
        TGSqlParser parser = new TGSqlParser(EDbVendor.dbvoracle);
        // The trailing "update t set" is incomplete, so parse returns nonzero and format is called
        // directly instead of through the helper.
        parser.sqltext = "merge into t using s on t.a = s.a; update t set";
        assertNotEquals(0, parser.parse());
        // Even with a syntax error, each statement comes back on one line with its keywords
        // upper-cased.
        assertEquals("MERGE INTO t USING s ON t.a = s.a;\nUPDATE t SET", new SqlFormatter().format(parser, GFmtOptFactory.newInstance()));
    }

    @Test
    void parametersStyleStacksArgumentsAndParametersCommaPlacesTheCommas() {
        // By default the function's arguments stay on one line.
        assertTrue(line(format(QUERY, GFmtOptFactory.newInstance()), "fmt_name").contains("fmt_name(e.ename, 1, 3)"));
        GFmtOpt option = GFmtOptFactory.newInstance();
        option.parametersStyle = TAlignStyle.AsStacked;
        // Turning off the right-parenthesis newline keeps the closing parenthesis next to the last
        // argument, so only the argument lines change.
        option.beStyleFunctionRightBEOnNewline = false;
        String after = format(QUERY, option);
        assertTrue(line(after, "fmt_name").trim().endsWith("fmt_name(e.ename,"), after);
        // Stacked arguments align: the column of "1" equals the column of e.ename after
        // "fmt_name(".
        assertEquals(line(after, "fmt_name").indexOf("e.ename"), line(after, "1,").indexOf("1"), after);
        option = GFmtOptFactory.newInstance();
        option.parametersStyle = TAlignStyle.AsStacked;
        // Moving commas to the start of a line ends the first line after e.ename and starts the
        // next with ", 1".
        option.parametersComma = TLinefeedsCommaOption.LfbeforeCommaWithSpace;
        option.beStyleFunctionRightBEOnNewline = false;
        String before = format(QUERY, option);
        assertTrue(line(before, "fmt_name").trim().endsWith("fmt_name(e.ename"), before);
        assertTrue(line(before, ", 1").trim().equals(", 1"), before);
        // The comma moves do not add, drop or reorder any token.
        assertEquals(squeeze(QUERY), squeeze(before));
    }

    @Test
    void caseWhenThenInSameLineKeepsThenBesideWhen() {
        GFmtOpt option = GFmtOptFactory.newInstance();
        String apart = format(QUERY, option);
        // By default WHEN and THEN each start a line.
        assertTrue(line(apart, "WHEN").trim().equals("WHEN e.sal > 1000"), apart);
        assertTrue(line(apart, "THEN").trim().equals("THEN 'high'"), apart);
        option = GFmtOptFactory.newInstance();
        option.caseWhenThenInSameLine = true;
        String together = format(QUERY, option);
        // With caseWhenThenInSameLine set, THEN follows its condition on the WHEN line.
        assertTrue(line(together, "WHEN").trim().equals("WHEN e.sal > 1000 THEN 'high'"), together);
    }

    @Test
    void removeCommentDropsCommentsButKeepsHints() {
        GFmtOpt option = GFmtOptFactory.newInstance();
        option.removeComment = true;
        String text = format("select /*+ index(t i1) */ a, -- the a\n b /* the b */ from t", option);
        assertTrue(text.contains("/*+ index(t i1) */"), text);
        assertFalse(text.contains("the a") || text.contains("the b"), text);
        // After the comments are removed, FROM still gets its usual padded line.
        assertTrue(line(text, "FROM").trim().equals("FROM   t"), text);
    }

    @Test
    void formattedTextParsesToTheSameStatementsTablesAndColumns() {
        // Adds a CTE with a line comment, a UNION ALL, INSERT ... SELECT and a subquery in UPDATE,
        // so that reparsing the output covers more statement shapes.
        String sql = QUERY + "\nwith p as (select id, pname from person where age > 18 -- adults\n) "
                + "select pname from p union all select pname from leads where pname like 's%';"
                + "\ninsert into t (a, b) select x, coalesce(y, 0) from s;"
                + "\nupdate emp set sal = sal * 2 where deptno in (select deptno from dept where loc = 'X');";
        GFmtOpt option = GFmtOptFactory.newInstance();
        option.parametersStyle = TAlignStyle.AsStacked;
        option.parametersComma = TLinefeedsCommaOption.LfBeforeComma;
        TGSqlParser original = new TGSqlParser(EDbVendor.dbvoracle);
        original.sqltext = sql;
        assertEquals(0, original.parse());
        // The summary is taken from the original parse before formatting and compared with the
        // reparse of the formatted text.
        List<String> expected = describe(original);
        TGSqlParser formatted = new TGSqlParser(EDbVendor.dbvoracle);
        formatted.sqltext = new SqlFormatter().format(original, option);
        // The formatted text must itself parse without errors; on failure the message shows that
        // text.
        assertEquals(0, formatted.parse(), formatted.sqltext);
        assertEquals(expected, describe(formatted), formatted.sqltext);
    }

    /** each statement's type, tables with their linked columns, and object names */
    static List<String> describe(TGSqlParser parser) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < parser.sqlstatements.size(); i++) {
            TCustomSqlStatement stmt = parser.sqlstatements.get(i);
            out.add(stmt.sqlstatementtype.toString());
            for (int j = 0; j < stmt.tables.size(); j++) {
                TTable table = stmt.tables.getTable(j);
                // String.valueOf turns a null full name into "null" instead of throwing.
                StringBuilder sb = new StringBuilder(String.valueOf(table.getFullName())).append(':');
                for (int k = 0; k < table.getLinkedColumns().size(); k++) {
                    sb.append(' ').append(table.getLinkedColumns().getObjectName(k));
                }
                out.add(sb.toString().toUpperCase(Locale.ROOT));
            }
            for (TObjectName name : THelp.getObjectNames(stmt)) out.add(name.toString().toUpperCase(Locale.ROOT));
        }
        return out;
    }
}
