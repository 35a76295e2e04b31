/*
 * Tests name lookup in TSQLEnv across vendors. Each test builds an environment with env, registers
 * objects with addTable, addFunction or addProcedure, then checks which spellings resolve to that
 * same instance (assertSame) and which resolve to nothing. The expectations show Oracle folding
 * unquoted parts to upper case and PostgreSQL to lower case, SQL Server ignoring case and
 * brackets, and MySQL keeping the case of table names but not of column names.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Name lookup in TSQLEnv: each vendor's case folding and quoting, qualified names and defaults. */
class TSQLEnvTest {

    /**
     * The anonymous subclass gives initSQLEnv an empty body, so that method loads nothing and each
     * test adds its own objects.
     */
    static TSQLEnv env(EDbVendor vendor) {
        return new TSQLEnv(vendor) {
            @Override
            public void initSQLEnv() {
            }
        };
    }

    @Test
    void oracleFoldsUnquotedNamesToUpperCase() {
        TSQLEnv env = env(EDbVendor.dbvoracle);
        TSQLTable emp = env.addTable("hr.emp", true);
        assertSame(emp, env.searchTable("HR.EMP"));
        assertSame(emp, env.searchTable("\"HR\".\"EMP\""));
        // Quoted parts keep their lower case, so they differ from the stored HR.EMP.
        assertNull(env.searchTable("\"hr\".\"emp\""));
        assertNull(env.searchTable("scott.emp"));
    }

    @Test
    void postgresqlFoldsUnquotedNamesToLowerCase() {
        TSQLEnv env = env(EDbVendor.dbvpostgresql);
        TSQLTable orders = env.addTable("sales.public.orders", true);
        assertSame(orders, env.searchTable("ORDERS"));
        assertSame(orders, env.searchTable("Public.Orders"));
        // An unquoted ORDERS was stored folded to lower case, so a quoted lower-case last part
        // finds it.
        assertSame(orders, env.searchTable("SALES.PUBLIC.\"orders\""));
        // A quoted upper-case part keeps its case and does not match the folded name.
        assertNull(env.searchTable("\"ORDERS\""));
    }

    @Test
    void sqlServerIgnoresCaseAndQuotes() {
        TSQLEnv env = env(EDbVendor.dbvmssql);
        TSQLTable orders = env.addTable("[Sales].[dbo].[Orders]", true);
        orders.addColumn("OrderId");
        assertSame(orders, env.searchTable("sales.DBO.orders"));
        // A leading server part is accepted and the remaining three parts still resolve.
        assertSame(orders, env.searchTable("srv1.sales.dbo.orders"));
        // An empty schema part between the two dots still finds the table stored under dbo.
        assertSame(orders, env.searchTable("sales..orders"));
        assertNotNull(env.getColumnInTable("\"sales\".dbo.ORDERS", "orderid"));
    }

    @Test
    void mysqlDatabasesAreTheSchemaLevelAndTableNamesKeepCase() {
        TSQLEnv env = env(EDbVendor.dbvmysql);
        TSQLTable items = env.addTable("shop.Items", true);
        items.addColumn("Id");
        assertSame(items, env.searchTable("`shop`.`Items`"));
        // The table part is compared with its case, so items does not match Items, while the
        // column lookup on the next line ignores case.
        assertNull(env.searchTable("shop.items"));
        assertNotNull(env.getColumnInTable("shop.Items", "ID"));
        // The two-part name fills the schema level with shop, and the catalog is named DEFAULT.
        assertEquals("DEFAULT", items.getSchema().getCatalog().getName());
    }

    @Test
    void missingPartsTakeTheDefaultsOrAnyWhenNoneIsSet() {
        TSQLEnv env = env(EDbVendor.dbvpostgresql);
        env.setDefaultCatalogName("sales");
        env.setDefaultSchemaName("hr");
        TSQLTable emp = env.addTable("emp", true);
        // The default catalog and schema fill in the parts the name leaves out.
        assertEquals("sales.hr.emp", emp.getQualifiedName());
        assertSame(emp, env.searchTable("hr.emp"));
        assertNull(env.searchTable("public.emp"));
        env.setDefaultSchemaName(null);
        // With no default schema set, an unqualified name matches the table in any schema.
        assertSame(emp, env.searchTable("emp"));
    }

    @Test
    void routinesAndNameHelpers() {
        TSQLEnv env = env(EDbVendor.dbvoracle);
        TSQLFunction f = env.addFunction("hr.bonus", true);
        env.addProcedure("hr.raise_pay", true);
        assertSame(f, env.searchFunction("HR.BONUS"));
        assertNotNull(env.searchSchemaObject("hr.raise_pay", ESQLDataObjectType.dotProcedure));
        // A function is not found by a table search under the same name.
        assertNull(env.searchTable("hr.bonus"));
        TSQLSchema hr = f.getSchema(); // two packages and the schema each hold their own p
        // Each package is its own namespace, separate from its schema and from other packages.
        TSQLOraclePackage pa = hr.createOraclePackage("pa"), pb = hr.createOraclePackage("pb");
        TSQLProcedure p = pa.createProcedure("p");
        assertNotSame(p, pb.createProcedure("p"));
        assertNotSame(p, hr.createProcedure("p"));
        assertEquals(List.of(1, 1), List.of(pa.getSchemaObjectList().size(), pb.getSchemaObjectList().size()));
        // The schema-level p is stored folded to upper case.
        assertTrue(hr.getSchemaObjectList().stream().anyMatch(o -> o.getName().equals("P")));
        assertEquals("\"c\"", TSQLEnv.getObjectName("t.\"c\""));
        assertTrue(TSQLEnv.isDelimitedIdentifier(EDbVendor.dbvmssql, "[a b]"));
    }
}
