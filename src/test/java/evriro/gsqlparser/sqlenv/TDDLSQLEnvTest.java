/*
 * Builds a TSQLEnv from PostgreSQL CREATE statements with SQLEnvParser and checks it with the
 * assertions of the JSON test, plus one check that a function is not found as a procedure.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.sqlenv.SQLEnvParser;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The same metadata as TJSONSQLEnvParserTest, from CREATE statements. */
class TDDLSQLEnvTest {

    /**
     * Mirrors SALES_JSON: the same tables, view and routines, with sales given to the parser as
     * the database name.
     */
    static final String SALES_DDL = """
            CREATE TABLE public.orders (id integer PRIMARY KEY, amount numeric(10,2));
            CREATE TABLE hr.emp (id integer PRIMARY KEY, name varchar(40));
            CREATE VIEW public.big_orders AS SELECT id, amount FROM public.orders WHERE amount > 100;
            CREATE FUNCTION hr.bonus(p integer) RETURNS integer LANGUAGE sql AS $$ SELECT p $$;
            CREATE PROCEDURE hr.raise_pay(p integer) LANGUAGE sql AS $$ UPDATE hr.emp SET name = name WHERE id = p $$;
            """;

    @Test
    void ddlGivesTablesViewsAndProceduresByAnyQualification() {
        TSQLEnv[] envs = new SQLEnvParser(null, "sales", null).parseSQLEnv(EDbVendor.dbvpostgresql, SALES_DDL);
        assertNotNull(envs, "the DDL did not parse");
        TJSONSQLEnvParserTest.assertSalesEnv(envs[0]);
        // bonus is declared as a FUNCTION, so a search for a procedure of that name must find
        // nothing.
        assertNull(envs[0].searchSchemaObject("hr.bonus", ESQLDataObjectType.dotProcedure));
    }
}
