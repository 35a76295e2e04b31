/*
 * Checks tokenizing, statement splitting and error recovery of TGSqlParser across many vendors.
 * Each case sets sqltext and parses through the parse helper. It then reads either the solid
 * tokens of the shared token list, or the class and error count of each statement, packed into one
 * string so a whole script is checked in a single assertion. Token indices count solid tokens
 * only, so whitespace and comments shift container indices but not solid ones.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.teradata.TTeradataBTEQCmd;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class TGSqlParserTest {

    private static TGSqlParser parse(EDbVendor vendor, String sql) {
        // The return value of parse is dropped; tests read getErrorCount or the statements
        // instead.
        TGSqlParser parser = new TGSqlParser(vendor);
        parser.sqltext = sql;
        parser.parse();
        return parser;
    }

    private static List<TSourceToken> solid(TGSqlParser parser) {
        List<TSourceToken> out = new ArrayList<>();
        // Reads the token list that holds the first statement's start token; a statement can only
        // be checked after at least one was found.
        TSourceTokenList list = parser.sqlstatements.get(0).getStartToken().container;
        for (int i = 0; i < list.size(); i++) if (!list.get(i).isnonsolidtoken()) out.add(list.get(i));
        return out;
    }

    private static String classes(TGSqlParser parser) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parser.sqlstatements.size(); i++) {
            // Joining simple class names with spaces lets one assertEquals check how a whole
            // script was split, for example "TSelectSqlStatement TUpdateSqlStatement".
            sb.append(parser.sqlstatements.getRawSql(i).getClass().getSimpleName()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    void tokenizesWithTextCodeKindAndPosition() {
        TGSqlParser p = parse(EDbVendor.dbvoracle, "SeLeCt /*+ hint */ 'it''s', q'[a'b]', \"Quoted Id\", 1.5 -- c\n"
                + "from t where x <= 1 and y <> 2 and z != 3 and w || v = 'a' and r in (1..10);");
        List<TSourceToken> t = solid(p);
        assertEquals("SeLeCt", t.get(0).astext);
        assertEquals(ETokenType.ttkeyword, t.get(0).tokentype);
        // Container index 2 is the hint comment: 0 is SeLeCt, 1 the space. In the solid list the
        // comment is skipped, so solid index 1 is already the string 'it''s'.
        assertEquals(ETokenType.ttbracketedcomment, p.sqlstatements.get(0).getStartToken().container.get(2).tokentype);
        assertEquals("'it''s'", t.get(1).astext);
        assertEquals(262, t.get(1).tokencode);
        assertEquals("q'[a'b]'", t.get(3).astext);
        assertEquals(ETokenType.ttdqstring, t.get(5).tokentype);
        // Solid tokens so far: 0 SeLeCt, 1 'it''s', 2 comma, 3 q'[a'b]', 4 comma, 5 "Quoted Id", 6
        // comma, 7 1.5; the -- comment is skipped, so 8 is from.
        assertEquals(261, t.get(7).tokencode);
        TSourceToken from = t.get(8);
        assertEquals("from", from.astext);
        assertEquals(2, from.lineNo);
        assertEquals(1, from.columnNo);
        assertEquals(317, t.get(10).tokencode);
        assertEquals(266, t.get(12).tokencode);
        assertEquals("<>", t.get(16).astext);
        assertEquals("!=", t.get(20).astext);
        assertEquals(283, t.get(24).tokencode);
        // After where (10), x (11), <= (12) and the and/y/<> and and/z/!= groups, w is 23, || is
        // 24, and r in ( 1 fill 29 to 32. So 1..10 splits into 1, .. and 10 rather than into two
        // numbers.
        assertEquals("..", t.get(33).astext);

        assertEquals("[bracket id]", solid(parse(EDbVendor.dbvmssql, "select [bracket id] from t")).get(1).astext);
        assertEquals("`back tick`", solid(parse(EDbVendor.dbvmysql, "select `back tick` from t")).get(1).astext);
        TSourceToken body = solid(parse(EDbVendor.dbvpostgresql, "do $$ begin null; end $$")).get(1);
        assertEquals("$$ begin null; end $$", body.astext);

        List<TSourceToken> my = solid(parse(EDbVendor.dbvmysql, "select 'it\\'s', \"a\\\"b\", 0x1F # note\nfrom t"));
        assertEquals("'it\\'s'", my.get(1).astext);
        assertEquals("\"a\\\"b\"", my.get(3).astext);
        assertEquals("0x1F", my.get(5).astext);
        assertEquals("from", my.get(6).astext);
        assertEquals(2, my.get(6).lineNo);
        assertEquals("e'a\\'b'", solid(parse(EDbVendor.dbvpostgresql, "select e'a\\'b'")).get(1).astext);
        // Solid tokens are select, t, the dot, then the positional column $1 at index 3.
        assertEquals("$1", solid(parse(EDbVendor.dbvsnowflake, "select t.$1 from @s t")).get(3).astext);
        assertEquals("from", solid(parse(EDbVendor.dbvsnowflake, "select 1 // note\nfrom t")).get(2).astext);
        // A raw triple-quoted string may hold bare double quotes. The # comment is skipped, so
        // from lands at index 4, after the raw bytes literal at 3.
        List<TSourceToken> bq = solid(parse(EDbVendor.dbvbigquery, "select r\"\"\"a \"b\" \"\"\", rb'\\x' # note\nfrom t"));
        assertEquals("r\"\"\"a \"b\" \"\"\"", bq.get(1).astext);
        assertEquals("rb'\\x'", bq.get(3).astext);
        assertEquals("from", bq.get(4).astext);

        TGSqlParser pg = parse(EDbVendor.dbvpostgresql, "select 1 /* a /* b */ c */ from t;");
        assertEquals(0, pg.getErrorCount());
        assertEquals("/* a /* b */ c */", pg.sqlstatements.get(0).getStartToken().container.get(4).astext);
        TGSqlParser bq3 = parse(EDbVendor.dbvbigquery, "SELECT '''it's''' AS a, \"\"\"x\ny\"\"\" AS b FROM t;");
        assertEquals(0, bq3.getErrorCount());
        // Only the two triple-quoted literals carry the code asserted above for 'it''s'; the lone
        // quote and the newline inside them do not end them.
        assertEquals(List.of("'''it's'''", "\"\"\"x\ny\"\"\""), solid(bq3).stream().filter(x -> x.tokencode == 262).map(x -> x.astext).toList());
        TGSqlParser dash = parse(EDbVendor.dbvmysql, "select 5--2 from t; -- c");
        assertEquals(0, dash.getErrorCount());
        // 5--2 stays an expression, not a comment, since the table after it is still found. The
        // trailing -- c, with its space, is a comment and the last token.
        assertEquals(1, dash.sqlstatements.get(0).tables.size());
        TSourceTokenList dl = dash.sqlstatements.get(0).getStartToken().container;
        assertEquals(ETokenType.ttsimplecomment, dl.get(dl.size() - 1).tokentype);
        TGSqlParser nq = parse(EDbVendor.dbvoracle, "select nq'<it's>' from dual");
        assertEquals(0, nq.getErrorCount());
        assertEquals("nq'<it's>'", solid(nq).get(1).astext);
        TGSqlParser op = parse(EDbVendor.dbvoracle, "select a from t where b ^=-- note\n 1 and c !=-- note\n 2");
        assertEquals(0, op.getErrorCount());
        assertEquals(List.of("^=", "!="), solid(op).stream().filter(x -> x.tokentype == ETokenType.ttoperator).map(x -> x.astext).toList());
        // Solid tokens are select, a, from, t, where, b, ^=, 1, and, c, then != at index 10. It
        // carries the same code as <= earlier, and the -- comment right after each operator stays
        // apart from it.
        assertEquals(266, solid(op).get(10).tokencode);
    }

    @Test
    void splitsScriptsIntoTypedStatementsPerVendor() {
        TGSqlParser ora = parse(EDbVendor.dbvoracle, "insert into t1 values (1);\nupdate t2 set a = 2;\n"
                + "begin\n  null;\nend;\n/\ncreate procedure p1 as\nbegin\n  delete from t4;\nend;\n/\n"
                + "set serveroutput on\nprompt done\nselect * from dual;");
        // The lines set serveroutput on and prompt done become the two plain TCustomSqlStatement
        // entries, at indices 4 and 5.
        assertEquals("TInsertSqlStatement TUpdateSqlStatement TCommonBlock TCreateProcedureStmt TCustomSqlStatement TCustomSqlStatement TSelectSqlStatement", classes(ora));
        assertEquals(ESqlStatementType.sstsqlpluscmd, ora.sqlstatements.get(5).sqlstatementtype);
        assertEquals("prompt done", ora.sqlstatements.get(5).toString());
        // SQL*Plus substitution variables; a "/" line ends a statement that has no ";"
        TGSqlParser plus = parse(EDbVendor.dbvoracle, "select * from &&owner..emp where d = &dept\n/\nupdate t set a = :x / 2 where b = 1\n/\n");
        // Only two statements result, so the / inside :x / 2 is division and does not end the
        // update.
        assertEquals("TSelectSqlStatement TUpdateSqlStatement", classes(plus));
        assertEquals(0, plus.getErrorCount());

        TGSqlParser mssql = parse(EDbVendor.dbvmssql, "select a from t1\nupdate t2 set b = 1\nGO\n"
                + "create procedure p2 @x int as\nbegin\n  select @x\nend\nGO\nexec p2 1");
        // The GO lines separate batches but add no statement. The select and update on separate
        // lines split without any semicolon.
        assertEquals("TSelectSqlStatement TUpdateSqlStatement TCreateProcedureStmt TMssqlExecute", classes(mssql));

        TGSqlParser pg = parse(EDbVendor.dbvpostgresql, "create function f1(a int) returns int as $$\nbegin\n  return a + 1;\nend;\n$$ language plpgsql;\nselect f1(2);");
        assertEquals("TCreateFunctionStmt TSelectSqlStatement", classes(pg));
        // pg_dump: psql meta-commands and COPY ... FROM stdin data up to \. are line commands
        TGSqlParser dump = parse(EDbVendor.dbvpostgresql, "\\connect db\nCOPY t (a, b) FROM stdin;\n1\tit's\n\\.\n\nSELECT 1;");
        // The data line's quote in it's opens no string: the data statement ends at \. and SELECT
        // 1 still stands alone.
        assertEquals("TCustomSqlStatement TCopyStmt TCustomSqlStatement TSelectSqlStatement", classes(dump));
        assertEquals("1\tit's\n\\.", dump.sqlstatements.get(2).toString());
        assertEquals(0, dump.getErrorCount());

        TGSqlParser mysql = parse(EDbVendor.dbvmysql, "DELIMITER //\ncreate procedure p3()\nbegin\n  select 1;\nend //\n"
                + "create function f() returns int return 2 * 3 //\nDELIMITER ;\nselect 2;");
        // The DELIMITER lines add no statement, and // ends each routine whose body holds
        // semicolons.
        assertEquals("TCreateProcedureStmt TCreateFunctionStmt TSelectSqlStatement", classes(mysql));
        // mysqldump: a versioned comment is run as SQL; a=@v is an operator and a variable
        TGSqlParser myDump = parse(EDbVendor.dbvmysql, "/*!40101 SET @OLD_CS=@@CHARACTER_SET_CLIENT */;\n"
                + "/*!50001 CREATE ALGORITHM=UNDEFINED */\n/*!50001 VIEW v AS select a from t */;\n-- done");
        // The two 50001 comments join into one CREATE VIEW, since the first has no semicolon
        // before the second.
        assertEquals("TSetStmt TCreateViewSqlStatement", classes(myDump));
        assertEquals(0, myDump.getErrorCount() + parse(EDbVendor.dbvmssql, "/* T-SQL /* nested */ comment */ select a from t "
                + "where a=@x and b%@y = 1").getErrorCount());

        TGSqlParser snow = parse(EDbVendor.dbvsnowflake, "use warehouse w;\ncopy into t from @st;");
        assertEquals("TUseWarehouse TSnowflakeCopyIntoStmt", classes(snow));

        TGSqlParser td = parse(EDbVendor.dbvteradata, ".logon tdp/u,p\nsel a from t;\n.quit 0");
        assertEquals("TTeradataBTEQCmd TSelectSqlStatement TTeradataBTEQCmd", classes(td));
        // Index 2 is .quit 0, the last BTEQ command.
        assertEquals(EBTEQCmdType.QUIT, ((TTeradataBTEQCmd) td.sqlstatements.get(2)).getBteqCmdType());
        // The sum is 0 only if every script parsed with no error.
        assertEquals(0, ora.getErrorCount() + mssql.getErrorCount() + pg.getErrorCount() + mysql.getErrorCount() + snow.getErrorCount() + td.getErrorCount());
    }

    @Test
    void reportsSyntaxErrorsWithPositionAndKeepsTheOtherStatements() {
        TGSqlParser p = parse(EDbVendor.dbvoracle, "select a from t1;\nselect b from where x = 1;\nselect c from t3;");
        // Parsing again returns nonzero, and the count below stays 1, so errors are not kept from
        // the earlier run.
        assertNotEquals(0, p.parse());
        assertEquals(1, p.getErrorCount());
        TSyntaxError e = p.getSyntaxErrors().get(0);
        assertEquals(2, e.lineNo);
        // In "select b from where", where starts at column 15, where a table name was expected.
        assertEquals(15, e.columnNo);
        assertEquals(3, p.sqlstatements.size());
        assertEquals("t1", p.sqlstatements.get(0).tables.getTable(0).getFullName());
        assertEquals("t3", p.sqlstatements.get(2).tables.getTable(0).getFullName());
        // The failing statement has no root node, while the statements around it still list their
        // tables.
        assertNull(p.sqlstatements.get(1).rootNode);

        assertNotEquals(0, parse(EDbVendor.dbvoracle, "selec a from t").getErrorCount());

        // recovery: parentheses that never close, a statement start on a new line, GO with a count,
        // a DELIMITER line, an error at the end of the text; nesting too deep is an error, not a throw
        assertEquals("TSelectSqlStatement:1 TSelectSqlStatement:0", errors(parse(EDbVendor.dbvpostgresql, "select * from t where a in (1, (2;\nselect 3;")));
        assertEquals("TSelectSqlStatement:1 TSelectSqlStatement:0", errors(parse(EDbVendor.dbvmssql, "select (1\nselect 2")));
        // GO followed by a count still separates the batches with no error.
        assertEquals("TSelectSqlStatement:0 TSelectSqlStatement:0", errors(parse(EDbVendor.dbvmssql, "select 1\nGO 5\nselect 2")));
        assertEquals("TCreateProcedureStmt:1 TSelectSqlStatement:0", errors(parse(EDbVendor.dbvmysql,
                "DELIMITER //\ncreate procedure p() begin select (1; end //\nDELIMITER ;\nselect 3;")));
        assertEquals("TCommonBlock:1 TSelectSqlStatement:0", errors(parse(EDbVendor.dbvdb2, "begin select 1 from t;\nselect 2 from t;")));
        assertEquals(1, parse(EDbVendor.dbvmysql, "create procedure p() begin select 1; select 2 from t where").getErrorCount());
        assertEquals("TExecuteSqlStatement:0", errors(parse(EDbVendor.dbvsnowflake, "EXECUTE IMMEDIATE $$ $$")));
        // Nesting 5000 parentheses deep marks an error on that statement only; the next line still
        // parses.
        TGSqlParser deep = parse(EDbVendor.dbvoracle, "select " + "(".repeat(5000) + "1 from t;\nselect 1 from t;");
        assertEquals("TSelectSqlStatement:1 TSelectSqlStatement:0", errors(deep));
        // The same parser is reused with new text. Only the statement count is checked for 20000
        // chained additions.
        deep.sqltext = "select " + "1 + ".repeat(20000) + "1 from t";
        deep.parse();
        assertEquals(1, deep.sqlstatements.size());
    }

    /** each statement's class and error count */
    private static String errors(TGSqlParser parser) {
        // The result is space separated, e.g. "TCommonBlock:1 TSelectSqlStatement:0".
        StringBuilder sb = new StringBuilder();
        for (TCustomSqlStatement s : parser.sqlstatements) sb.append(s.getClass().getSimpleName()).append(':').append(s.getErrorCount()).append(' ');
        return sb.toString().trim();
    }
}
