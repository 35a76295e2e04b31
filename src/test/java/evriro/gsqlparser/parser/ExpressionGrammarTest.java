/*
 * Tests the expression parser by parsing SQL expression text for several database vendors and
 * checking the resulting tree: node types, operand nesting, function-call parts, vendor-specific
 * syntax, column-to-table linking inside whole statements, and null results for malformed input.
 * Every expression goes through e, which also requires the tree to print back as the exact input
 * text. shape turns a tree into one nested string so precedence and associativity can be checked
 * in a single assertion. linked lists the columns tied to a table, and whole statements are parsed
 * with stmt from QueryGrammarTest.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDataType;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TWindowDef;
import evriro.gsqlparser.nodes.TWindowFrame;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.jupiter.api.Test;

import static evriro.gsqlparser.EDbVendor.*;
import static evriro.gsqlparser.EExpressionType.*;
import static evriro.gsqlparser.parser.QueryGrammarTest.stmt;
import static org.junit.jupiter.api.Assertions.*;

class ExpressionGrammarTest {

    /**
     * Parses text for vendor v, fails the test if the parser returns null, and demands that
     * toString reproduce the input exactly. Every expression below therefore also checks text
     * round-tripping, and the tree is returned for further checks.
     */
    private static TExpression e(EDbVendor v, String text) {
        TExpression e = TGSqlParser.parseExpression(v, text);
        assertNotNull(e, text);
        assertEquals(text, e.toString());
        return e;
    }

    /** the tree as type(operands...), leaves as their text */
    private static String shape(TExpression e) {
        // A node with no left, right or between operand is printed as its text, so nodes such as
        // case, function calls and constants appear as leaves.
        if (e.getLeftOperand() == null && e.getRightOperand() == null && e.getBetweenOperand() == null) return e.toString();
        // The enum name loses its trailing "_t", e.g. logical_or_t becomes logical_or.
        StringBuilder sb = new StringBuilder(e.getExpressionType().name().replaceAll("_t$", "")).append('(');
        String sep = "";
        // The between operand comes first, which is why "x BETWEEN 1 AND 2" reads between(x,1,2).
        // Missing operands are skipped, so unary nodes show a single child.
        for (TExpression o : new TExpression[]{e.getBetweenOperand(), e.getLeftOperand(), e.getRightOperand()}) {
            if (o == null) continue;
            sb.append(sep).append(shape(o));
            // The separator is set only after the first child is written, so commas fall between
            // children and never lead.
            sep = ",";
        }
        return sb.append(')').toString();
    }

    private static String shape(EDbVendor v, String text) {
        return shape(e(v, text));
    }

    /**
     * Joins the column-only names of the columns linked to t with single spaces, in list order; a
     * table with no linked columns gives "".
     */
    private static String linked(TTable t) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < t.getLinkedColumns().size(); i++) {
            sb.append(i > 0 ? " " : "").append(t.getLinkedColumns().getObjectName(i).getColumnNameOnly());
        }
        return sb.toString();
    }

    @Test
    void precedenceAndAssociativity() {
        // Comparison binds tighter than NOT, NOT tighter than AND, and AND tighter than OR, so the
        // tree nests as a OR (b AND (NOT (c = 1))).
        assertEquals("logical_or(a,logical_and(b,logical_not(simple_comparison(c,1))))", shape(dbvoracle, "a OR b AND NOT c = 1"));
        // * binds before +, and + and - associate to the left: (a + (b*c)) - d.
        assertEquals("arithmetic_minus(arithmetic_plus(a,arithmetic_times(b,c)),d)", shape(dbvoracle, "a + b * c - d"));
        // Division associates to the left: (a/b)/c, not a/(b/c).
        assertEquals("arithmetic_divide(arithmetic_divide(a,b),c)", shape(dbvoracle, "a / b / c"));
        assertEquals("simple_comparison(concatenate(a,b),c)", shape(dbvoracle, "a || b = c"));
        assertEquals("arithmetic_times(unary_minus(a),b)", shape(dbvoracle, "-a * b"));
        assertEquals("arithmetic_times(a,arithmetic_exponentiation(b,2))", shape(dbvoracle, "a * b ** 2"));
        // Parentheses survive as their own parenthesis node instead of vanishing from the tree.
        assertEquals("arithmetic_times(parenthesis(arithmetic_plus(a,b)),c)", shape(dbvoracle, "(a + b) * c"));
        // The first AND belongs to the BETWEEN range; only the second is a logical AND.
        assertEquals("logical_and(between(x,1,2),y)", shape(dbvoracle, "x BETWEEN 1 AND 2 AND y"));
        assertEquals("logical_and(simple_comparison(a,1),bitwise_or(b,c))", shape(dbvmysql, "a = 1 AND b | c"));
        // In PostgreSQL :: binds tighter than unary minus, so the cast applies to a alone.
        assertEquals("unary_minus(typecast(a))", shape(dbvpostgresql, "-a::int"));
        assertEquals("simple_comparison(json_get_text(j,'k'),'v')", shape(dbvpostgresql, "j->>'k' = 'v'"));
        TExpression cmp = e(dbvoracle, "a >= b");
        assertEquals(">=", cmp.getComparisonOperator().toString());
    }

    @Test
    void expressionForms() {
        TExpression c = e(dbvoracle, "'x'");
        assertEquals(simple_constant_t, c.getExpressionType());
        // A three-part name resolves to a column whose column-only name is just the last part.
        assertEquals(EDbObjectType.column, e(dbvoracle, "s.t.c").getObjectOperand().getDbObjectType());
        assertEquals("c", e(dbvoracle, "s.t.c").getObjectOperand().getColumnNameOnly());

        TExpression in = e(dbvoracle, "a NOT IN (1, 2)");
        assertEquals(in_t, in.getExpressionType());
        // NOT IN keeps the in type and records NOT as a token rather than wrapping the node in
        // logical_not.
        assertNotNull(in.getNotToken());
        assertEquals(list_t, in.getRightOperand().getExpressionType());
        assertEquals("(1, 2)", in.getRightOperand().toString());
        assertEquals(subquery_t, e(dbvoracle, "a IN (SELECT b FROM t)").getRightOperand().getExpressionType());
        assertEquals(exists_t, e(dbvoracle, "EXISTS (SELECT 1 FROM t)").getExpressionType());
        // A parenthesized scalar subquery becomes a subquery node, not a parenthesis node.
        assertEquals(subquery_t, e(dbvoracle, "(SELECT max(b) FROM t)").getExpressionType());
        TExpression any = e(dbvoracle, "a > ALL (SELECT b FROM t)");
        assertEquals(group_comparison_t, any.getExpressionType());
        assertEquals("ALL", any.getQuantifierToken().toString());

        // After Java unescaping, the SQL is a NOT LIKE 'x\_%' ESCAPE '\', and the escape literal
        // is kept as a separate operand.
        TExpression like = e(dbvoracle, "a NOT LIKE 'x\\_%' ESCAPE '\\'");
        assertEquals(pattern_matching_t, like.getExpressionType());
        assertEquals("'\\'", like.getLikeEscapeOperand().toString());
        // IS NULL and IS NOT NULL get distinct types, whereas IS NOT DISTINCT FROM below still
        // maps to is_distinct_from_t.
        assertEquals(null_t, e(dbvoracle, "a IS NULL").getExpressionType());
        assertEquals(is_not_null_t, e(dbvoracle, "a IS NOT NULL").getExpressionType());
        assertEquals(is_distinct_from_t, e(dbvpostgresql, "a IS NOT DISTINCT FROM b").getExpressionType());
        assertEquals(is_true_t, e(dbvbigquery, "a IS TRUE").getExpressionType());

        TExpression cs = e(dbvoracle, "CASE a WHEN 1 THEN 'x' WHEN 2 THEN 'y' ELSE 'z' END");
        assertEquals(case_t, cs.getExpressionType());
        // The simple CASE with two WHEN arms gives two when-clause items, with ELSE stored on its
        // own.
        assertEquals(2, cs.getCaseExpression().getWhenClauseItemList().size());
        assertEquals("'z'", cs.getCaseExpression().getElse_expr().toString());

        TExpression cast = e(dbvoracle, "CAST(a AS NUMBER(10, 2))");
        assertEquals(typecast_t, cast.getExpressionType());
        assertEquals("a", cast.getLeftOperand().toString());
        // Precision and scale are read from NUMBER(10, 2) as 10 and 2.
        assertEquals("10", cast.getTypeName().getPrecision().toString());
        assertEquals("2", cast.getTypeName().getScale().toString());
        assertEquals(interval_t, e(dbvoracle, "INTERVAL '1' DAY(2) TO SECOND(3)").getExpressionType());
        assertEquals(datetime_t, e(dbvoracle, "DATE '2020-01-01'").getExpressionType());
        // A multi-word type keyword followed by a string literal is classified as a datetime
        // literal.
        assertEquals(datetime_t, e(dbvpostgresql, "timestamp with time zone '2020-01-01 00:00+00'").getExpressionType());
        assertEquals(collate_t, e(dbvmssql, "a COLLATE Latin1_General_CI_AS").getExpressionType());
        assertEquals(at_time_zone_t, e(dbvpostgresql, "ts AT TIME ZONE 'UTC'").getExpressionType());
        assertEquals(place_holder_t, e(dbvmysql, "?").getExpressionType());
        assertEquals(row_constructor_t, e(dbvpostgresql, "ROW(1, 'a')").getExpressionType());

        TExpression sub = e(dbvpostgresql, "a[1][2:3]");
        assertEquals(arrayaccess_t, sub.getExpressionType());
        // a[1][2:3] yields two indices, and only the second, 2:3, is a slice.
        assertEquals(2, sub.getIndirection().getIndices().size());
        assertTrue(sub.getIndirection().getIndices().getElement(1).isSlice());
        // The parentheses around t.rec are what make .f a field access.
        assertEquals(field_access_t, e(dbvpostgresql, "(t.rec).f").getExpressionType());
        assertEquals(array_constructor_t, e(dbvpostgresql, "ARRAY[1, 2]").getExpressionType());
    }

    @Test
    void functionCalls() {
        // One call exercises DISTINCT, PARTITION BY, ORDER BY DESC and a ROWS frame from 2
        // PRECEDING to CURRENT ROW.
        TFunctionCall f = e(dbvoracle, "sum(DISTINCT x) OVER (PARTITION BY a ORDER BY b DESC"
                + " ROWS BETWEEN 2 PRECEDING AND CURRENT ROW)").getFunctionCall();
        assertEquals(EDbObjectType.function, f.getFunctionName().getDbObjectType());
        assertEquals("x", f.getArgs().getExpression(0).toString());
        TWindowDef w = f.getWindowDef();
        assertEquals("a", w.getPartitionClause().getExpressionList().getExpression(0).toString());
        assertEquals(2, w.getOrderBy().getItems().getOrderByItem(0).getSortType());
        assertEquals(TWindowFrame.EBoundType.preceding, w.getWindowFrame().getStartType());
        assertEquals(TWindowFrame.EBoundType.currentRow, w.getWindowFrame().getEndType());
        // OVER followed by a bare name keeps the name as a reference instead of an inline window.
        assertEquals("w", e(dbvpostgresql, "rank() OVER w").getFunctionCall().getWindowDef().getReferenceName().toString());

        TExpression star = e(dbvoracle, "count(*)").getFunctionCall().getArgs().getExpression(0);
        assertEquals(3, star.getObjectOperand().getValidate_column_status());
        // The Snowflake named argument a => 1 parses as an assignment whose left side is a
        // parameter name, not a column.
        TExpression named = e(dbvsnowflake, "f(a => 1)").getFunctionCall().getArgs().getExpression(0);
        assertEquals(assignment_t, named.getExpressionType());
        assertEquals(EDbObjectType.parameter, named.getLeftOperand().getObjectOperand().getDbObjectType());

        assertEquals("ORDER BY y", e(dbvoracle, "listagg(x, ',') WITHIN GROUP (ORDER BY y)").getFunctionCall()
                .getWithinGroup().getOrderBy().toString());
        // The PostgreSQL ORDER BY inside the argument list lands in the same within-group slot as
        // Oracle's WITHIN GROUP.
        assertNotNull(e(dbvpostgresql, "string_agg(x, ',' ORDER BY y)").getFunctionCall().getWithinGroup());
        assertNotNull(e(dbvpostgresql, "count(*) FILTER (WHERE a > 1)").getFunctionCall().getFilterClause());
        // KEEP is stored on the window definition even without OVER, so isIncludingOverClause is
        // false; LAST makes isFirst false.
        TWindowDef keep = e(dbvoracle, "max(x) KEEP (DENSE_RANK LAST ORDER BY y)").getFunctionCall().getWindowDef();
        assertFalse(keep.getKeepDenseRankClause().isFirst());
        assertFalse(keep.isIncludingOverClause());
        assertNotNull(e(dbvbigquery, "array_agg(x IGNORE NULLS ORDER BY y LIMIT 10)").getFunctionCall());

        TFunctionCall ex = e(dbvoracle, "EXTRACT(YEAR FROM d)").getFunctionCall();
        assertEquals(EFunctionType.extract_t, ex.getFunctionType());
        // YEAR is kept as a date_time_part object rather than a column reference.
        assertEquals(EDbObjectType.date_time_part, ex.getArgs().getExpression(0).getObjectOperand().getDbObjectType());
        // TRIM(LEADING '0' FROM x) yields two arguments, and SUBSTRING(s FROM 1 FOR 2) below
        // yields three.
        assertEquals(2, e(dbvoracle, "TRIM(LEADING '0' FROM x)").getFunctionCall().getArgs().size());
        assertEquals(3, e(dbvpostgresql, "SUBSTRING(s FROM 1 FOR 2)").getFunctionCall().getArgs().size());
        assertEquals(EFunctionType.position_t, e(dbvpostgresql, "POSITION('a' IN s)").getFunctionCall().getFunctionType());
    }

    @Test
    void vendorForms() {
        // Oracle
        assertEquals("(+)", e(dbvoracle, "t.c(+) = s.d").getLeftOperand().getOperatorToken().toString());
        // The Oracle q-quote literal may contain an apostrophe and still parses as one constant
        // for ||.
        assertEquals(concatenate_t, e(dbvoracle, "q'[it's]' || 'x'").getExpressionType());
        assertEquals(unary_prior_t, e(dbvoracle, "PRIOR id = parent_id").getLeftOperand().getExpressionType());
        assertEquals(EDbObjectType.attribute, e(dbvoracle, "c%NOTFOUND").getObjectOperand().getDbObjectType());
        assertEquals(EDbObjectType.variable, e(dbvoracle, ":b1").getObjectOperand().getDbObjectType());
        // PostgreSQL
        TExpression arr = e(dbvpostgresql, "'{1,2}'::int[]");
        // The [] suffix on int makes the cast target an array type.
        assertEquals(EDataType.array_t, arr.getTypeName().getDataType());
        assertEquals(EDataType.timestamp_t, e(dbvpostgresql, "x::timestamp with time zone").getTypeName().getDataType());
        // A dollar-quoted string is a plain constant even with quotes inside it.
        assertEquals(simple_constant_t, e(dbvpostgresql, "$$a 'b'$$").getExpressionType());
        assertEquals(place_holder_t, e(dbvpostgresql, "$1").getExpressionType());
        // SQL Server
        assertEquals(EDbObjectType.variable, e(dbvmssql, "[my col] + @v").getRightOperand().getObjectOperand().getDbObjectType());
        // In SQL Server + with a string literal operand becomes concatenation, while with a number
        // it stays arithmetic plus.
        assertEquals(concatenate_t, e(dbvmssql, "'a' + b").getExpressionType());
        assertEquals(arithmetic_plus_t, e(dbvmssql, "a + 1").getExpressionType());
        TFunctionCall conv = e(dbvmssql, "CONVERT(varchar(10), d, 120)").getFunctionCall();
        assertEquals(EFunctionType.convert_t, conv.getFunctionType());
        // The expression being converted is exposed as expr1, the second argument, after the
        // target type.
        assertEquals("d", conv.getExpr1().toString());
        assertEquals(next_value_for_t, e(dbvmssql, "NEXT VALUE FOR dbo.seq").getExpressionType());
        // MySQL
        assertEquals("`my col`", e(dbvmysql, "`my col`").getObjectOperand().toString());
        // MySQL double quotes make a string constant, not an identifier.
        assertEquals(simple_constant_t, e(dbvmysql, "\"str\"").getExpressionType());
        // In MySQL || is logical OR, unlike Oracle, where it concatenates.
        assertEquals("logical_or(a,b)", shape(dbvmysql, "a || b"));
        assertEquals(interval_t, e(dbvmysql, "d + INTERVAL 1 DAY").getRightOperand().getExpressionType());
        // Snowflake
        TExpression path = e(dbvsnowflake, "v:a.b[0]::string");
        assertEquals(typecast_t, path.getExpressionType());
        // The tree is typecast(…(v…)), so two left hops reach the root name v, with the path step
        // a kept as its property token.
        TObjectName v = path.getLeftOperand().getLeftOperand().getObjectOperand();
        assertEquals("v", v.getColumnNameOnly());
        assertEquals("a", v.getPropertyToken().toString());
        assertEquals(lambda_t, e(dbvsnowflake, "x -> x + 1").getExpressionType());
        assertEquals(objectConstruct_t, e(dbvsnowflake, "{'a': 1}").getExpressionType());
        // BigQuery
        TFunctionCall st = e(dbvbigquery, "STRUCT<a INT64, b STRING>(1, 'x')").getFunctionCall();
        assertEquals(EFunctionType.struct_t, st.getFunctionType());
        // STRUCT<a INT64, b STRING> supplies two column definitions on the type name.
        assertEquals(2, st.getTypename().getColumnDefList().size());
        // The field aliases of STRUCT(1 AS a, 'x' AS b) are kept per result column, so index 1 is
        // b.
        assertEquals("b", e(dbvbigquery, "STRUCT(1 AS a, 'x' AS b)").getFunctionCall().getFieldValues()
                .getResultColumn(1).getColumnAlias());
        assertEquals(array_constructor_t, e(dbvbigquery, "ARRAY<ARRAY<INT64>>[]").getExpressionType());
        assertEquals(arrayaccess_t, e(dbvbigquery, "arr[OFFSET(0)].name").getExpressionType());
        assertEquals(namedParameter_t, e(dbvbigquery, "@param").getExpressionType());
        // The typed literal NUMERIC '1.5' is classified as datetime_t, the same type as DATE
        // literals.
        assertEquals(datetime_t, e(dbvbigquery, "NUMERIC '1.5'").getExpressionType());
        // Presto
        assertEquals(2, e(dbvpresto, "CAST(r AS ROW(a INT, b ARRAY(VARCHAR)))").getTypeName().getColumnDefList().size());
        // Teradata
        TExpression named = e(dbvteradata, "col (NAMED c2, FORMAT 'X(5)')");
        // NAMED and FORMAT in one parenthesized list become two items of a single data conversion.
        assertEquals(2, named.getDataConversions().get(0).getDataConversionItems().size());
        assertEquals("arithmetic_modulo(x,2)", shape(dbvteradata, "x MOD 2"));
        assertEquals(EFunctionType.range_n_t, e(dbvteradata, "RANGE_N(d BETWEEN 1 AND 10 EACH 2, NO RANGE)")
                .getFunctionCall().getFunctionType());
        assertEquals(EFunctionType.case_n_t, e(dbvteradata, "CASE_N(a < 1, NO CASE OR UNKNOWN)").getFunctionCall().getFunctionType());
    }

    @Test
    void expressionsInStatements() {
        // stmt parses a whole statement and casts it to the given class.
        TSelectSqlStatement s = stmt(dbvmssql, "select total = sum(t.x), cast(y as int) from dbo.t t where t.z > 0", TSelectSqlStatement.class);
        TResultColumn total = s.getResultColumnList().getResultColumn(0);
        // The SQL Server form alias = expression gets its own type, and its left name becomes the
        // column alias.
        assertEquals(sqlserver_proprietary_column_alias_t, total.getExpr().getExpressionType());
        assertEquals("total", total.getColumnAlias());
        assertEquals("y", s.getResultColumnList().getResultColumn(1).getColumnNameOnly());
        // Qualified t.x and t.z and the unqualified y are all linked to the single table, in the
        // order they appear.
        assertEquals("x y z", linked(s.tables.getTable(0)));

        s = stmt(dbvoracle, "select count(*) from t1 a, t2 b where a.id = b.id(+)", TSelectSqlStatement.class);
        // Under the (+) outer join, each alias's id is linked to its own table only once.
        assertEquals("id", linked(s.tables.getTable(0)));
        assertEquals("id", linked(s.tables.getTable(1)));

        s = stmt(dbvsparksql, "select transform(arr, x -> x + t.c) from t", TSelectSqlStatement.class);
        // The lambda parameter x is not linked as a column, while arr and t.c are.
        assertEquals("arr c", linked(s.tables.getTable(0)));

        s = stmt(dbvteradata, "select col (NAMED c2) from t", TSelectSqlStatement.class);
        // NAMED c2 supplies the result column's alias.
        assertEquals("c2", s.getResultColumnList().getResultColumn(0).getColumnAlias());
    }

    @Test
    void syntaxErrors() {
        // Each input is truncated or malformed and must make parseExpression return null; "a b" is
        // rejected rather than read as a name with an alias.
        for (String bad : new String[]{"(a + b", "a +", "f(a, ", "CASE WHEN a THEN b", "a BETWEEN 1", "a IN (1, 2",
                "x IS", "CAST(x AS )", "a b"}) {
            assertNull(TGSqlParser.parseExpression(dbvoracle, bad), bad);
        }
    }
}
