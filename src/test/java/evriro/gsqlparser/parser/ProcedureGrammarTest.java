/*
 * Tests the SQL parser's procedural grammar across Oracle, SQL Server, PostgreSQL, MySQL,
 * Teradata, DB2, BigQuery, Snowflake and GaussDB. Each test parses a script, casts the statements
 * to their statement classes, and walks declarations, bodies, loops, handlers and linked columns,
 * checking names and counts. The helpers reduce statement lists and parameter lists to plain
 * strings, so one `assertEquals` can check a whole list's order. The last test checks the
 * position, hint and recovery that `parse()` reports when a script is broken.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETriggerTimingPoint;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TIfSqlNode;
import evriro.gsqlparser.nodes.TLoopSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.mssql.TMssqlBlock;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTrigger;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTypeBody;
import evriro.gsqlparser.stmt.oracle.TPlsqlRecordTypeDefStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlTableTypeDefStmt;
import evriro.gsqlparser.stmt.teradata.TTeradataCreateProcedure;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static evriro.gsqlparser.EDbVendor.*;
import static evriro.gsqlparser.parser.QueryGrammarTest.parse;
import static org.junit.jupiter.api.Assertions.*;

class ProcedureGrammarTest {

    /**
     * Parses `sql` with the shared `parse` helper for vendor `v`, asserts that the first statement
     * is an instance of `c` (the SQL text is the failure message), and returns it cast to `c`; any
     * later statements in the script are ignored.
     */
    private static <T extends TCustomSqlStatement> T stmt(EDbVendor v, String sql, Class<T> c) {
        TGSqlParser p = parse(v, sql);
        assertInstanceOf(c, p.sqlstatements.get(0), sql);
        return c.cast(p.sqlstatements.get(0));
    }

    /** the class names of the statements */
    private static List<String> kinds(TStatementList l) {
        List<String> r = new ArrayList<>();
        // Uses the runtime class, so a subclass shows under its own name rather than the declared
        // type; an empty list gives an empty result.
        for (int i = 0; i < l.size(); i++) r.add(l.get(i).getClass().getSimpleName());
        return r;
    }

    /**
     * Renders each parameter as name, mode and data type joined by spaces, with ", " between
     * parameters; an empty list gives "". A default value is not part of the text, as the T-SQL
     * case shows.
     */
    private static String params(TParameterDeclarationList l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.size(); i++) {
            sb.append(i > 0 ? ", " : "").append(l.getParameterDeclarationItem(i).getParameterName()).append(' ')
                    .append(l.getParameterDeclarationItem(i).getMode()).append(' ').append(l.getParameterDeclarationItem(i).getDataType());
        }
        return sb.toString();
    }

    @Test
    void oracleProcedureWithCursorLoopAndDynamicSql() {
        // The declaration section holds a variable, a cursor and a constant, and the body holds an
        // assignment, a cursor FOR loop with IF/ELSIF/ELSE, and two EXECUTE IMMEDIATE statements
        // whose SQL is built by concatenation.
        TCreateProcedureStmt p = stmt(dbvoracle, "CREATE OR REPLACE PROCEDURE p1 (p_id IN NUMBER, p_name OUT VARCHAR2) IS\n"
                + "  v VARCHAR2(100);\n"
                + "  CURSOR c1 IS SELECT id, name FROM t2 WHERE id > p_id;\n  c_t CONSTANT VARCHAR2(10) := 't3';\n"
                + "BEGIN\n"
                + "  v := 'DELETE FROM ' || 't1';\n"
                + "  FOR r IN c1 LOOP\n"
                + "    IF r.id = 1 THEN p_name := r.name;\n"
                + "    ELSIF r.id = 2 THEN NULL;\n"
                + "    ELSE EXIT;\n"
                + "    END IF;\n"
                + "  END LOOP;\n"
                + "  EXECUTE IMMEDIATE v;\n"
                + "  EXECUTE IMMEDIATE 'UPDATE ' || c_t || ' SET a = 1';\n"
                + "EXCEPTION\n"
                + "  WHEN NO_DATA_FOUND THEN p_name := NULL;\n"
                + "  WHEN OTHERS THEN RAISE;\n"
                + "END p1;\n/\n", TCreateProcedureStmt.class);
        assertEquals("p1", p.getProcedureName().toString());
        // Modes print in lower case ("in", "out") whatever the case of the source keywords.
        assertEquals("p_id in NUMBER, p_name out VARCHAR2", params(p.getParameterDeclarations()));
        // The `CONSTANT` declaration is a `TVarDeclStmt` like the plain variable, and the three
        // declarations keep their source order.
        assertEquals(List.of("TVarDeclStmt", "TCursorDeclStmt", "TVarDeclStmt"), kinds(p.getDeclareStatements()));
        assertEquals("c1", ((TCursorDeclStmt) p.getDeclareStatements().get(1)).getCursorName().toString());
        // The body list holds only top-level statements; the IF and EXIT sit inside the loop and
        // are reached through it below.
        assertEquals(List.of("TAssignStmt", "TLoopStmt", "TExecImmeStmt", "TExecImmeStmt"), kinds(p.getBodyStatements()));
        assertEquals(2, p.getExceptionClause().getHandlers().size());

        TLoopStmt loop = (TLoopStmt) p.getBodyStatements().get(1);
        // `FOR r IN c1` names a declared cursor, so the kind is `cursor_for_loop`, not the numeric
        // `for_loop` seen in the Snowflake case.
        assertEquals(TLoopStmt.cursor_for_loop, loop.getKind());
        assertEquals("c1", loop.getCursorName().toString());
        TIfStmt ifs = (TIfStmt) loop.getBodyStatements().get(0);
        assertEquals("r.id = 1", ifs.getCondition().toString());
        assertEquals("r.id = 2", ((TElsifStmt) ifs.getElseifStatements().get(0)).getCondition().toString());
        // ELSE EXIT is checked by statement type, not class name, because the branch holds a
        // single EXIT statement.
        assertEquals(ESqlStatementType.sst_exitstmt, ifs.getElseStatements().get(0).sqlstatementtype);

        TExecImmeStmt exec = (TExecImmeStmt) p.getBodyStatements().get(2);
        // The statement's text is `EXECUTE IMMEDIATE v`, so the parser resolves `v` through the
        // earlier assignment `'DELETE FROM ' || 't1'` and joins the two literals into the dynamic
        // SQL.
        assertEquals("DELETE FROM t1", exec.getDynamicSQL());
        TDeleteSqlStatement del = (TDeleteSqlStatement) exec.getDynamicStatements().get(0);
        assertEquals("t1", del.tables.getTable(0).getTableName().toString());
        assertEquals(List.of(6L, 9L), List.of(del.getStartToken().lineNo, del.getStartToken().columnNo));
        // Here the concatenation reads the declared constant `c_t`, whose initial value 't3' is
        // put in its place.
        assertEquals("UPDATE t3 SET a = 1", ((TExecImmeStmt) p.getBodyStatements().get(3)).getDynamicSQL()); // a declared value
    }

    @Test
    void tsqlProcedure() {
        TCreateProcedureStmt p = stmt(dbvmssql, "CREATE PROCEDURE dbo.usp @id INT, @name NVARCHAR(50) = NULL OUTPUT AS\n"
                + "BEGIN\n"
                + "  DECLARE @cnt INT = 0, @s NVARCHAR(10)\n"
                + "  IF @id > 0 SELECT @cnt = COUNT(*) FROM t1 ELSE BEGIN PRINT 'none'; RETURN 1 END\n"
                + "  WHILE @cnt < 10 BEGIN SET @cnt += 1; IF @cnt = 5 BREAK END\n"
                + "  BEGIN TRY UPDATE t1 SET name = @name END TRY BEGIN CATCH RAISERROR('x', 16, 1) END CATCH\n"
                + "END\nGO\n", TCreateProcedureStmt.class);
        // `@id` has no mode keyword and shows as `notSpecified`, while OUTPUT maps to out.
        assertEquals("@id notSpecified INT, @name out NVARCHAR(50)", params(p.getParameterDeclarations()));
        TMssqlBlock b = (TMssqlBlock) p.getBodyStatements().get(0);
        // The T-SQL body is one BEGIN…END block. Its two-variable DECLARE gives two
        // `TVarDeclStmt`, and the TRY and CATCH parts give one `TMssqlBlock` each.
        assertEquals(List.of("TVarDeclStmt", "TVarDeclStmt", "TIfStmt", "TWhileStmt", "TMssqlBlock", "TMssqlBlock"),
                kinds(b.getBodyStatements()));
        assertEquals("@s", ((TVarDeclStmt) b.getBodyStatements().get(1)).getElementName().toString());
        TIfStmt ifs = (TIfStmt) b.getBodyStatements().get(2);
        // Without BEGIN, the THEN branch takes just the single SELECT that follows, and the ELSE
        // branch is a block.
        assertEquals(List.of("TSelectSqlStatement"), kinds(ifs.getThenStatements()));
        assertEquals(List.of("TMssqlBlock"), kinds(ifs.getElseStatements()));
        TWhileStmt w = (TWhileStmt) b.getBodyStatements().get(3);
        assertEquals("@cnt < 10", w.getCondition().toString());
    }

    @Test
    void plpgsqlFunctionWithDollarBody() {
        // The body sits between `$$` quotes, yet it is parsed as PL/pgSQL with its own DECLARE,
        // loop, IF, PERFORM, EXECUTE … USING, RETURN and exception section.
        TCreateFunctionStmt f = stmt(dbvpostgresql, "CREATE OR REPLACE FUNCTION f_total(p_id integer) RETURNS numeric AS $$\n"
                + "DECLARE\n  total numeric := 0;\n  r record;\n"
                + "BEGIN\n"
                + "  FOR r IN SELECT amount FROM orders WHERE cust = p_id LOOP\n    total = total + r.amount;\n  END LOOP;\n"
                + "  IF total > 100 THEN RAISE NOTICE 'big %', total; END IF;\n"
                + "  PERFORM pg_sleep(1);\n"
                + "  EXECUTE 'DELETE FROM t1 WHERE id = $1' USING p_id;\n"
                + "  RETURN total;\n"
                + "EXCEPTION WHEN division_by_zero THEN RETURN 0;\n"
                + "END;\n$$ LANGUAGE plpgsql;", TCreateFunctionStmt.class);
        assertEquals("numeric", f.getReturnDataType().toString());
        assertEquals(List.of("TVarDeclStmt", "TVarDeclStmt"), kinds(f.getDeclareStatements()));
        // PERFORM has no class of its own and shows as the base `TCustomSqlStatement`, while
        // EXECUTE becomes a `TExecuteSqlStatement`.
        assertEquals(List.of("TLoopStmt", "TIfStmt", "TCustomSqlStatement", "TExecuteSqlStatement", "TReturnStmt"),
                kinds(f.getBodyStatements()));
        TLoopStmt loop = (TLoopStmt) f.getBodyStatements().get(0);
        // A FOR over a query keeps that query as the loop's subquery, so its table list reaches
        // orders.
        assertEquals("orders", loop.getSubquery().tables.getTable(0).getTableName().toString());
        // The PL/pgSQL assignment uses `=` instead of `:=` and still prints with its source text.
        assertEquals("total = total + r.amount", loop.getBodyStatements().get(0).toString());
        // The string literal after EXECUTE is parsed into a statement of its own. The `$1`
        // placeholder does not stop the table t1 from being found.
        TCustomSqlStatement dyn = ((TExecuteSqlStatement) f.getBodyStatements().get(3)).getDynamicStatements().get(0);
        assertEquals("t1", dyn.tables.getTable(0).getTableName().toString());
        assertEquals(1, f.getExceptionClause().getHandlers().size());

        // a body on the line of its $$ / $tag$ keeps the places its tokens have in the script
        TGSqlParser p = parse(dbvpostgresql, "CREATE FUNCTION g(a int) RETURNS int AS $b$ BEGIN UPDATE t1 SET x = a; RETURN 1; END $b$ LANGUAGE plpgsql;");
        TCustomSqlStatement upd = ((TCreateFunctionStmt) p.sqlstatements.get(0)).getBodyStatements().get(0);
        assertEquals(List.of(1L, 51L), List.of(upd.getStartToken().lineNo, upd.getStartToken().columnNo));
    }

    @Test
    void mysqlProcedureWithHandlerAndRepeat() {
        // The DELIMITER lines switch the terminator to `$$` and back, so the semicolons inside
        // BEGIN…END do not end the CREATE PROCEDURE.
        TCreateProcedureStmt p = stmt(dbvmysql, "DELIMITER $$\n"
                + "CREATE DEFINER=`root`@`localhost` PROCEDURE p_loop(IN p_max INT, OUT p_sum INT) READS SQL DATA\n"
                + "BEGIN\n"
                + "  DECLARE done INT DEFAULT 0;\n"
                + "  DECLARE a, b INT;\n"
                + "  DECLARE cur1 CURSOR FOR SELECT id FROM t1;\n"
                + "  DECLARE CONTINUE HANDLER FOR NOT FOUND SET done = 1;\n"
                + "  OPEN cur1;\n"
                + "  rl: REPEAT\n"
                + "    FETCH cur1 INTO b;\n"
                + "    IF NOT done THEN SET p_sum = p_sum + b; ELSEIF b > 10 THEN LEAVE rl; END IF;\n"
                + "  UNTIL done END REPEAT rl;\n"
                + "  CLOSE cur1;\n"
                + "END$$\nDELIMITER ;\n", TCreateProcedureStmt.class);
        assertEquals("p_max in INT, p_sum out INT", params(p.getParameterDeclarations()));
        // `DECLARE a, b INT` yields two declarations, which with done makes three. The cursor
        // follows, and the handler comes last as a `TCommonBlock`.
        assertEquals(List.of("TVarDeclStmt", "TVarDeclStmt", "TVarDeclStmt", "TCursorDeclStmt", "TCommonBlock"),
                kinds(p.getDeclareStatements()));
        TCommonBlock handler = (TCommonBlock) p.getDeclareStatements().get(4);
        assertEquals(ESqlStatementType.sstmysqlhandler, handler.sqlstatementtype);
        // The handler condition NOT FOUND is kept as a single exception name, and its action `SET
        // done = 1` is kept as an assignment statement.
        assertEquals("NOT FOUND", handler.getExceptionClause().getHandlers().getExceptionHandler(0).getExceptionNames().getObjectName(0).toString());
        assertInstanceOf(TAssignStmt.class, handler.getExceptionClause().getHandlers().getExceptionHandler(0).getStatements().get(0));
        // CLOSE has no class of its own and shows as the base `TCustomSqlStatement`; the DECLAREs
        // are not in this list.
        assertEquals(List.of("TOpenStmt", "TRepeatStmt", "TCustomSqlStatement"), kinds(p.getBodyStatements()));
        TRepeatStmt r = (TRepeatStmt) p.getBodyStatements().get(1);
        assertEquals("rl", r.getLabelName().toString());
        // The UNTIL expression is the repeat's condition, and the label rl before REPEAT is its
        // label name.
        assertEquals("done", r.getCondition().toString());
        assertEquals(List.of("TFetchStmt", "TIfStmt"), kinds(r.getBodyStatements()));
        assertEquals("b", ((TFetchStmt) r.getBodyStatements().get(0)).getVariableNameObjectList().getObjectName(0).toString());
    }

    @Test
    void teradataProcedureAndMacros() {
        // Three statements separated only by semicolons: a labelled procedure body, a macro whose
        // body sits in parentheses, and DROP MACRO.
        TGSqlParser p = parse(dbvteradata, "CREATE PROCEDURE db1.p_td (IN p_id INTEGER, OUT p_cnt INTEGER)\n"
                + "L1: BEGIN\n"
                + "  DECLARE v_x INTEGER DEFAULT 0;\n"
                + "  SELECT COUNT(*) INTO :p_cnt FROM t1 WHERE id = :p_id;\n"
                + "  FOR r AS c1 CURSOR FOR SELECT id FROM t1 DO SET v_x = v_x + r.id; END FOR;\n"
                + "  LOOP LEAVE L1; END LOOP;\n"
                + "END L1;\n"
                + "CREATE MACRO m1 (p INTEGER DEFAULT 1) AS ( SELECT * FROM t1 WHERE id = :p; UPDATE t1 SET a = 1; );\n"
                + "DROP MACRO m1;");
        TTeradataCreateProcedure proc = (TTeradataCreateProcedure) p.sqlstatements.get(0);
        assertEquals("db1.p_td", proc.getProcedureName().toString());
        TCommonBlock body = (TCommonBlock) proc.getBodyStatements().get(0);
        assertEquals("L1", body.getLabelName().toString());
        assertEquals(List.of("TVarDeclStmt"), kinds(body.getDeclareStatements()));
        // Both the cursor `FOR … DO … END FOR` and the bare LOOP are `TLoopStmt`; the SELECT …
        // INTO with colon-prefixed host variables is a plain `TSelectSqlStatement`.
        assertEquals(List.of("TSelectSqlStatement", "TLoopStmt", "TLoopStmt"), kinds(body.getBodyStatements()));
        TLoopStmt forLoop = (TLoopStmt) body.getBodyStatements().get(1);
        assertEquals("t1", forLoop.getSubquery().tables.getTable(0).getTableName().toString());
        TLoopStmt loop = (TLoopStmt) body.getBodyStatements().get(2);
        // The bare LOOP's parse node is a `TLoopSqlNode`, and its only body statement is the LEAVE
        // of the outer label.
        assertInstanceOf(TLoopSqlNode.class, loop.rootNode);
        assertEquals(List.of("TLeaveStmt"), kinds(loop.getBodyStatements()));

        TCreateMacro m = (TCreateMacro) p.sqlstatements.get(1);
        assertEquals("m1", m.getMacroName().toString());
        assertEquals(List.of("TSelectSqlStatement", "TUpdateSqlStatement"), kinds(m.getBodyStatements()));
        assertEquals("m1", ((TDropMacro) p.sqlstatements.get(2)).getMacroName().toString());
    }

    @Test
    void triggers() {
        // An Oracle row trigger with a REFERENCING alias, a WHEN condition and a body that uses
        // both `:n` and `:new`, plus a call and a name that is never declared.
        TPlsqlCreateTrigger o = stmt(dbvoracle, "CREATE OR REPLACE TRIGGER trg1 BEFORE INSERT OR UPDATE OF name ON t1\n"
                + "  REFERENCING NEW AS n FOR EACH ROW WHEN (new.id > 0)\n"
                + "DECLARE v NUMBER;\nBEGIN\n  :n.name := UPPER(:new.name);\n  pkg.p(1, v);\n  IF INSERTING OR v_undeclared THEN NULL; END IF;\nEND;\n/\n",
                TPlsqlCreateTrigger.class);
        assertEquals("t1", o.getTriggeringClause().getTableName().toString());
        // The WHEN condition keeps its parentheses in its text.
        assertEquals("(new.id > 0)", o.getWhenCondition().toString());
        TCommonBlock block = (TCommonBlock) o.getTriggerBody();
        // The procedure call `pkg.p(1, v)` shows as the base class; the next check gives its
        // statement type.
        assertEquals(List.of("TAssignStmt", "TCustomSqlStatement", "TIfStmt"), kinds(block.getBodyStatements()));
        List<String> cols = new ArrayList<>();
        for (TObjectName c : o.tables.getTable(0).getLinkedColumns()) cols.add(c.toString());
        // The columns linked to t1 come from the UPDATE OF list, the WHEN condition and both bind
        // forms, in that order. The undeclared name in the IF is not among them.
        assertEquals(List.of("name", "new.id", ":n.name", ":new.name"), cols);
        assertEquals(ESqlStatementType.sstplsql_procbasicstmt, block.getBodyStatements().get(1).sqlstatementtype);
        // A LOGON trigger on a schema has no table, so the trigger's table list is empty.
        assertEquals(0, stmt(dbvoracle, "CREATE TRIGGER t2 AFTER LOGON ON hr.SCHEMA BEGIN NULL; END;", TPlsqlCreateTrigger.class).tables.size());

        TCreateTriggerStmt my = stmt(dbvmysql, "CREATE TRIGGER tr1 BEFORE INSERT ON t1 FOR EACH ROW BEGIN SET NEW.a = 1; INSERT INTO log VALUES (NEW.id); END",
                TCreateTriggerStmt.class);
        assertEquals("t1", my.getOnTable().getTableName().toString());
        assertEquals(ETriggerTimingPoint.ttpBefore, my.getTimingPoint());
        assertEquals(List.of("TAssignStmt", "TInsertSqlStatement"), kinds(my.getBodyStatements()));
        // Two columns are linked to t1 in this trigger's body, one from the SET target and one
        // from the INSERT values.
        assertEquals(2, my.getOnTable().getLinkedColumns().size());

        TCreateTriggerStmt ms = stmt(dbvmssql, "CREATE TRIGGER trg ON t1 AFTER INSERT, UPDATE AS\n"
                + "  INSERT INTO log SELECT id FROM inserted\n  UPDATE t2 SET n = 1\nGO", TCreateTriggerStmt.class);
        // `AFTER INSERT, UPDATE` yields two DML types; GO ends the trigger body after the two
        // statements.
        assertEquals(2, ms.getDmlTypes().size());
        assertEquals(List.of("TInsertSqlStatement", "TUpdateSqlStatement"), kinds(ms.getBodyStatements()));

        TCreateTriggerStmt pg = stmt(dbvpostgresql, "CREATE TRIGGER t BEFORE UPDATE ON t1 FOR EACH ROW EXECUTE FUNCTION trg_fn()",
                TCreateTriggerStmt.class);
        assertEquals("trg_fn", pg.getFunctionCall().getFunctionName().toString());
        TCreateFunctionStmt fn = stmt(dbvpostgresql, "CREATE FUNCTION trg_fn() RETURNS trigger AS $$ BEGIN NEW.a := OLD.a; RETURN NEW; END $$ LANGUAGE plpgsql",
                TCreateFunctionStmt.class);
        // In a trigger function NEW and OLD are not counted as orphan columns, so the first
        // statement reports none.
        assertEquals(0, fn.getBodyStatements().get(0).getOrphanColumns().size());
    }

    /** labels, nested blocks and declarations of the vendors with a declaration section, and the DB2 compound statement */
    @Test
    void blocksLabelsAndDeclarations() {
        TGSqlParser p = parse(dbvoracle, "<<outer>> DECLARE\n"
                + "  TYPE rec_t IS RECORD (id NUMBER NOT NULL := 0, name VARCHAR2(30));\n"
                + "  TYPE tab_t IS TABLE OF rec_t INDEX BY PLS_INTEGER;\n"
                + "  e_bad EXCEPTION;\n  PRAGMA EXCEPTION_INIT(e_bad, -20001);\n"
                + "  PROCEDURE local_p(a NUMBER) IS BEGIN NULL; END;\n"
                + "BEGIN\n"
                + "  <<inner>> BEGIN local_p(1); END inner;\n"
                + "  FOR i IN REVERSE 1..3 LOOP CONTINUE WHEN i = 2; END LOOP;\n"
                + "END outer;\n/\n");
        TCommonBlock b = (TCommonBlock) p.sqlstatements.get(0);
        assertEquals("outer", b.getLabelName().toString());
        assertEquals(List.of("TPlsqlRecordTypeDefStmt", "TPlsqlTableTypeDefStmt", "TVarDeclStmt", "TVarDeclStmt", "TCreateProcedureStmt"),
                kinds(b.getDeclareStatements()));
        assertEquals(2, ((TPlsqlRecordTypeDefStmt) b.getDeclareStatements().get(0)).getFieldDeclarations().size());
        assertEquals("PLS_INTEGER", ((TPlsqlTableTypeDefStmt) b.getDeclareStatements().get(1)).getIndexByDataType().toString());
        assertEquals(TVarDeclStmt.whatDeclared_pragma_exception_init, ((TVarDeclStmt) b.getDeclareStatements().get(3)).getWhatDeclared());
        TCommonBlock inner = (TCommonBlock) b.getBodyStatements().get(0);
        assertEquals("inner", inner.getLabelName().toString());
        TLoopStmt loop = (TLoopStmt) b.getBodyStatements().get(1);
        assertTrue(loop.isReverse());
        // REVERSE changes only the loop's direction flag: the lower bound is still the 1 written
        // in `1..3`.
        assertEquals("1", loop.getLower_bound().toString());

        // The package body has no statement class of its own here, so it is fetched as the base
        // class and identified by its statement type.
        TCustomSqlStatement pkg = stmt(dbvoracle, "CREATE OR REPLACE PACKAGE BODY pk AS\n"
                + "  g NUMBER;\n  PROCEDURE p IS BEGIN g := 1; END p;\n"
                + "BEGIN g := 0; END pk;\n/\n", TCustomSqlStatement.class);
        assertEquals(ESqlStatementType.sstoraclecreatepackagebody, pkg.sqlstatementtype);
        // The package's block is reached through the `node2` field of its root `TDummy` node. It
        // holds the variable g and procedure p as declarations, and the initialization `g := 0` as
        // its one statement.
        TBlockSqlNode pkgBlock = (TBlockSqlNode) ((TDummy) pkg.rootNode).node2;
        assertEquals(2, pkgBlock.getDeclareStmts().size());
        assertEquals(1, pkgBlock.getStmts().size());
        assertEquals(List.of("TAssignStmt"), kinds(((TCreateProcedureStmt) pkgBlock.getDeclareStatements().get(1)).getBodyStatements()));

        TPlsqlCreateTypeBody tb = stmt(dbvoracle, "CREATE OR REPLACE TYPE BODY person_t AS\n"
                + "  MEMBER FUNCTION get_name RETURN VARCHAR2 IS BEGIN RETURN name; END;\nEND;\n/\n", TPlsqlCreateTypeBody.class);
        // A MEMBER FUNCTION inside a type body is parsed as an ordinary `TCreateFunctionStmt`.
        assertEquals(List.of("TCreateFunctionStmt"), kinds(tb.getBodyStatements()));

        // The DB2 compound statement ends with `@`. Its DECLARE GLOBAL TEMPORARY TABLE goes into
        // the declaration list as a create-table statement, and `VALUES 1 INTO x` counts as a
        // SELECT.
        TCommonBlock db2 = stmt(dbvdb2, "BEGIN ATOMIC DECLARE x INT DEFAULT 0; DECLARE GLOBAL TEMPORARY TABLE session.t (id INT);\n"
                + "SET x = x + 1; IF x > 0 THEN SET x = 1; ELSEIF x < 0 THEN SET x = 2; END IF; VALUES 1 INTO x; END@", TCommonBlock.class);
        assertEquals(List.of("TVarDeclStmt", "TCreateTableSqlStatement"), kinds(db2.getDeclareStatements()));
        assertEquals(List.of("TAssignStmt", "TIfStmt", "TSelectSqlStatement"), kinds(db2.getBodyStatements()));
        assertEquals(List.of("TElsifStmt"), kinds(((TIfStmt) db2.getBodyStatements().get(1)).getElseifStatements()));
    }

    /** the vendor branches of IF, loops and assignments, inside bodies and as top-level scripting statements */
    @Test
    void controlFlowVendorBranches() {
        // BigQuery scripting statements appear at top level, with no enclosing block, so each one
        // is its own entry in the parser's statement list.
        TGSqlParser bq = parse(dbvbigquery, "DECLARE x, y INT64 DEFAULT 0;\n"
                + "IF x > 1 THEN SELECT 1; ELSEIF x < 0 THEN SELECT 2; ELSE SELECT 3; END IF;\n"
                + "l1: LOOP SET x = x - 1; IF x = 0 THEN BREAK; END IF; END LOOP l1;\n"
                + "FOR r IN (SELECT 1 AS a) DO SELECT r.a, b FROM t WHERE c = x; END FOR;\n"
                + "BEGIN SELECT 1/0; EXCEPTION WHEN ERROR THEN RAISE USING MESSAGE = 'fail'; END;");
        // `DECLARE x, y` splits into two top-level declarations, and the labelled LOOP and the FOR
        // … DO are both `TLoopStmt`.
        assertEquals(List.of("TVarDeclStmt", "TVarDeclStmt", "TIfStmt", "TLoopStmt", "TLoopStmt", "TCommonBlock"), kinds(bq.sqlstatements));
        assertEquals("y", ((TVarDeclStmt) bq.sqlstatements.get(1)).getElementName().toString());
        TIfSqlNode ifNode = (TIfSqlNode) bq.sqlstatements.get(2).rootNode;
        // The IF's parse node has one ELSEIF entry; the ELSE branch is reached through the
        // statement instead.
        assertEquals(1, ifNode.getElseIfList().size());
        assertEquals(List.of("TSelectSqlStatement"), kinds(((TIfStmt) bq.sqlstatements.get(2)).getElseStatements()));
        assertEquals(List.of("TAssignStmt", "TIfStmt"), kinds(((TLoopStmt) bq.sqlstatements.get(3)).getBodyStatements()));
        assertEquals("l1", bq.sqlstatements.get(3).getLabelName().toString());
        TLoopStmt forLoop = (TLoopStmt) bq.sqlstatements.get(4);
        assertNotNull(forLoop.getSubquery());
        TCustomSqlStatement inLoop = forLoop.getBodyStatements().get(0); // r.a: the loop's row; x: the script's variable
        // With those two names excluded, only b and c are linked to table t, and nothing is left
        // as an orphan.
        assertEquals(List.of(2, 0), List.of(inLoop.tables.getTable(0).getLinkedColumns().size(), inLoop.getOrphanColumns().size()));

        // The Snowflake block declares a cursor and a variable, then uses LET, a numeric FOR, a
        // WHILE and RETURN in its body.
        TCommonBlock sf = stmt(dbvsnowflake, "DECLARE\n  c1 CURSOR FOR SELECT id FROM t1;\n  x INTEGER DEFAULT 0;\n"
                + "BEGIN\n  LET y := 5;\n  FOR i IN 1 TO 3 DO x := x + i; END FOR;\n"
                + "  WHILE (x < 100) DO x := x * 2; END WHILE;\n  RETURN x;\nEND;", TCommonBlock.class);
        // LET inside the body is a declaration, so a `TVarDeclStmt` appears among the body
        // statements.
        assertEquals(List.of("TVarDeclStmt", "TLoopStmt", "TWhileStmt", "TReturnStmt"), kinds(sf.getBodyStatements()));
        assertEquals(TLoopStmt.for_loop, ((TLoopStmt) sf.getBodyStatements().get(1)).getKind());

        // A T-SQL IF can stand at top level with a single PRINT in each branch.
        TIfStmt ms = stmt(dbvmssql, "IF EXISTS (SELECT 1 FROM t1) PRINT 'yes' ELSE PRINT 'no'", TIfStmt.class);
        assertEquals(ESqlStatementType.sstmssqlprint, ms.getElseStatements().get(0).sqlstatementtype);

        // The DO body is parsed as a block: `SELECT INTO STRICT` is a `TSelectSqlStatement`, and
        // ASSERT has no class of its own.
        TDoExecuteBlockStmt d = stmt(dbvpostgresql, "DO $$ BEGIN UPDATE t1 SET a = 1; SELECT INTO STRICT x a FROM t1;"
                + " ASSERT x > 0, 'none'; END $$", TDoExecuteBlockStmt.class);
        assertEquals(List.of("TUpdateSqlStatement", "TSelectSqlStatement", "TCustomSqlStatement"), kinds(d.getBlockBody().getBodyStatements()));
        // GaussDB accepts RETURN in place of RETURNS and a bare `AS BEGIN … END` body.
        TCreateFunctionStmt g = stmt(dbvgaussdb, "CREATE FUNCTION f(a int) RETURN int AS\nBEGIN\n  RETURN a + 1;\nEND;", TCreateFunctionStmt.class);
        assertEquals("int", g.getReturnDataType().toString());
    }

    @Test
    void syntaxErrors() {
        TGSqlParser p = new TGSqlParser(dbvoracle);
        p.sqltext = "CREATE OR REPLACE PACKAGE BODY pk AS\n  PROCEDURE p IS BEGIN\n    IF 1 = 1 THEN NULL;\n  END p;\nEND pk;\n/\nSELECT 1 FROM dual;";
        // A non-zero result from `parse()` means at least one syntax error was recorded.
        assertNotEquals(0, p.parse());
        TSyntaxError e = p.getSyntaxErrors().get(0);
        assertEquals(4, e.lineNo);
        assertEquals(2, p.sqlstatements.size());
        assertInstanceOf(TSelectSqlStatement.class, p.sqlstatements.get(1));

        p = new TGSqlParser(dbvoracle);
        // The parameter list `p(a NUMBER;` is not closed, and the hint names the missing token.
        p.sqltext = "CREATE PACKAGE pk AS\n  PROCEDURE p(a NUMBER;\nEND;";
        assertNotEquals(0, p.parse());
        assertEquals("')' expected", p.getSyntaxErrors().get(0).hint);

        p = new TGSqlParser(dbvmssql);
        p.sqltext = "BEGIN\n  SELECT 1\n  WHILE\nEND";
        assertNotEquals(0, p.parse());
        assertEquals(4, p.getSyntaxErrors().get(0).lineNo);

        p = new TGSqlParser(dbvbigquery);
        // In BigQuery scripting `SELECT 1` must end with a semicolon before END LOOP, hence the
        // hint.
        p.sqltext = "LOOP SELECT 1 END LOOP;";
        assertNotEquals(0, p.parse());
        assertEquals("';' expected", p.getSyntaxErrors().get(0).hint);
    }
}
