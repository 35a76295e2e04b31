/*
 * Tests identifier comparison and normalisation in SQLUtil, Identifier, DlineageUtil,
 * TBuiltFunctionUtil and FunctionUtility per vendor and object type. Comparisons go through same,
 * so every case checks Identifier.equals and SQLUtil.compareIdentifier together. The remaining
 * tests cover splitting qualified names, stripping quotes and per-function resource lookups.
 */
package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.util.DlineageUtil;
import evriro.gsqlparser.dlineage.util.FunctionUtility;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;

import static evriro.gsqlparser.sqlenv.ESQLDataObjectType.dotColumn;
import static evriro.gsqlparser.sqlenv.ESQLDataObjectType.dotTable;
import static org.junit.jupiter.api.Assertions.*;

class SQLUtilTest {

    /**
     * Asserts that the two comparison paths agree and returns their shared answer, so a caller's
     * assertTrue or assertFalse checks both at once.
     */
    private static boolean same(EDbVendor v, ESQLDataObjectType t, String a, String b) {
        boolean eq = new Identifier(v, t, a).equals(new Identifier(v, t, b));
        assertEquals(eq, SQLUtil.compareIdentifier(v, t, a, b));
        return eq;
    }

    @Test
    void identifiersPerVendor() {
        // Oracle keeps a quoted mixed-case name as is, while emp folds to EMP, so they differ; a
        // quoted EMP matches.
        assertFalse(same(EDbVendor.dbvoracle, dotTable, "\"Emp\"", "emp"));
        assertTrue(same(EDbVendor.dbvoracle, dotTable, "\"EMP\"", "emp"));
        assertFalse(same(EDbVendor.dbvpostgresql, dotTable, "\"Emp\"", "emp"));
        assertTrue(same(EDbVendor.dbvpostgresql, dotTable, "\"emp\"", "EMP"));
        // SQL Server ignores case whether the name is bracketed or double-quoted.
        assertTrue(same(EDbVendor.dbvmssql, dotTable, "[Emp]", "emp"));
        assertTrue(same(EDbVendor.dbvmssql, dotColumn, "\"Emp\"", "EMP"));
        // MySQL compares table names with their case even when backquoted, but column names
        // without it.
        assertFalse(same(EDbVendor.dbvmysql, dotTable, "`Emp`", "emp"));
        assertTrue(same(EDbVendor.dbvmysql, dotColumn, "`Emp`", "emp"));
        assertTrue(same(EDbVendor.dbvoracle, dotTable, "scott.\"EMP\"", "SCOTT.emp"));
        // In BigQuery a whole backquoted path equals the same path written in parts, quoted or
        // not, yet the case of the table part still matters.
        assertTrue(same(EDbVendor.dbvbigquery, dotTable, "`proj.ds.users`", "proj.ds.users"));
        assertTrue(same(EDbVendor.dbvbigquery, dotTable, "`proj.ds.users`", "`proj`.ds.`users`"));
        assertFalse(same(EDbVendor.dbvbigquery, dotTable, "`proj.ds.Users`", "proj.ds.users"));
        Identifier id = new Identifier(EDbVendor.dbvmssql, dotTable, "[Emp]");
        // Identifiers that are equal must also hash equally for use as map keys.
        assertEquals(id.hashCode(), new Identifier(EDbVendor.dbvmssql, dotTable, "EMP").hashCode());
    }

    @Test
    void normalNames() {
        // Oracle folds an unquoted name to upper case, keeps the quotes on a mixed-case quoted
        // name, and normalising that result again leaves it unchanged.
        assertEquals("EMP", SQLUtil.getIdentifierNormalName(EDbVendor.dbvoracle, "emp", dotTable));
        String normal = SQLUtil.getIdentifierNormalName(EDbVendor.dbvoracle, "\"Emp\"", dotTable);
        assertEquals("\"Emp\"", normal);
        assertEquals(normal, SQLUtil.getIdentifierNormalName(EDbVendor.dbvoracle, normal, dotTable));
        // A quoted PostgreSQL name already in lower case loses its quotes, but a quoted name
        // containing a dot keeps them.
        assertEquals("emp", SQLUtil.getIdentifierNormalName(EDbVendor.dbvpostgresql, "\"emp\""));
        assertEquals("\"my.db\"", SQLUtil.getIdentifierNormalName(EDbVendor.dbvpostgresql, "\"my.db\""));
        // MySQL column names normalise to lower case without quotes, while table names keep their
        // case.
        assertEquals("emp", SQLUtil.getIdentifierNormalColumnName(EDbVendor.dbvmysql, "`EMP`"));
        assertEquals("EMP", SQLUtil.getIdentifierNormalName(EDbVendor.dbvmysql, "`EMP`", dotTable));
        // quote characters are the vendor's own
        assertEquals("[emp]", SQLUtil.getIdentifierNormalName(EDbVendor.dbvmysql, "[emp]", dotTable));
        // A null name gives null.
        assertNull(SQLUtil.getIdentifierNormalName(EDbVendor.dbvoracle, null, dotTable));
    }

    @Test
    void qualifiedNamesAndQuotes() {
        // parseNames splits on dots that lie outside double quotes, brackets or backquotes, and
        // keeps each part's quotes.
        assertEquals(Arrays.asList("a", "\"b.c\"", "[d]"), SQLUtil.parseNames("a.\"b.c\".[d]"));
        // A doubled quote inside a quoted part stays inside that part.
        assertEquals(Arrays.asList("`x.y`", "\"q\"\"t\""), SQLUtil.parseNames("`x.y`.\"q\"\"t\""));
        assertEquals(Collections.singletonList("emp"), SQLUtil.parseNames("emp"));
        // One enclosing pair of quotes or brackets is removed, a doubled inner quote becomes one,
        // and an unquoted dotted name is left whole.
        assertEquals("b.c", SQLUtil.trimColumnStringQuote("\"b.c\""));
        assertEquals("d", SQLUtil.trimColumnStringQuote("[d]"));
        assertEquals("a\"b", SQLUtil.trimColumnStringQuote("\"a\"\"b\""));
        assertEquals("a.b", SQLUtil.trimColumnStringQuote("a.b"));
        // Dots inside a quoted schema do not split it, so the last part comes back with its
        // quotes.
        assertEquals("\"T1\"", DlineageUtil.getSimpleTableName("db.\"my.schema\".\"T1\""));
    }

    @Test
    void functionResources() {
        // For dateadd the result is the set of argument positions that hold a keyword, and a
        // function with none gives null.
        assertEquals(Collections.singleton(1), TBuiltFunctionUtil.argumentsIncludeKeyword(EDbVendor.dbvmssql, "dateadd"));
        assertNull(TBuiltFunctionUtil.argumentsIncludeKeyword(EDbVendor.dbvmssql, "upper"));
        assertTrue(FunctionUtility.isRelation(EDbVendor.dbvmssql, "DATEADD", 3, 2));
        assertFalse(FunctionUtility.isRelation(EDbVendor.dbvmssql, "dateadd", 3, 1));
        assertTrue(FunctionUtility.isRelation(EDbVendor.dbvoracle, "nvl", 2, 1));
    }
}
