/*
 * Builds a small PostgreSQL environment by hand, converts it with SQLEnvMetadataAnalyzer, and
 * checks the names, types, column order, column source and ids in the resulting model. initSQLEnv
 * is overridden to do nothing, so only the objects added here exist.
 */
package evriro.gsqlparser.dlineage.dataflow.metadata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.metadata.sqlenv.SQLEnvMetadataAnalyzer;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;
import evriro.gsqlparser.dlineage.dataflow.model.xml.table;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** An environment becomes tables, views, columns and procedures with ids of one counter. */
class SQLEnvMetadataAnalyzerTest {

    @Test
    void envBecomesModel() {
        TSQLEnv env = new TSQLEnv(EDbVendor.dbvpostgresql) {
            @Override
            public void initSQLEnv() {
            }
        };
        env.addTable("sales.public.orders", true).addColumn("id");
        // RelationRows, added by hand, stays third in column order and is expected with source
        // system.
        env.searchTable("sales.public.orders").addColumn("RelationRows");
        env.searchTable("sales.public.orders").addColumn("amount");
        env.addView("sales.public.big", true).addColumn("id");
        env.addProcedure("sales.hr.raise_pay", true);

        dataflow df = new SQLEnvMetadataAnalyzer(false).analyzeMetadata(EDbVendor.dbvpostgresql, env);
        assertEquals(1, df.getTables().size());
        table orders = df.getTables().get(0);
        assertEquals("sales.public.orders", orders.getName());
        assertEquals("table", orders.getType());
        assertEquals(3, orders.getColumns().size());
        assertTrue("RelationRows".equalsIgnoreCase(orders.getColumns().get(2).getName()));
        assertEquals("system", orders.getColumns().get(2).getSource());
        assertEquals("view", df.getViews().get(0).getType());
        assertEquals("sales.hr.raise_pay", df.getProcedures().get(0).getName());
        assertEquals("procedure", df.getProcedures().get(0).getType());

        // Table, three columns, view and procedure give six distinct ids; any shared id would
        // shrink the set. The view's column is not included.
        Set<String> ids = new HashSet<>();
        ids.add(orders.getId());
        orders.getColumns().forEach(c -> ids.add(c.getId()));
        ids.add(df.getViews().get(0).getId());
        ids.add(df.getProcedures().get(0).getId());
        assertEquals(6, ids.size(), "one counter gives every object its own id");
    }
}
