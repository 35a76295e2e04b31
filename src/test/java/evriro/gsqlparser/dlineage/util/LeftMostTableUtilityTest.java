/*
 * Builds the left-most-table CSV for a view followed by an insert from that view, and checks that
 * t1 maps straight to t2 with the view step skipped. An empty input yields the header line alone.
 */
package evriro.gsqlparser.dlineage.util;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.model.Option;
import evriro.gsqlparser.dlineage.dataflow.model.SqlInfo;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The left-most source columns of a chain t1 → v1 → t2, as CSV. */
class LeftMostTableUtilityTest {

    @Test
    void chainEndsAtTheFirstTable() throws InterruptedException {
        SqlInfo info = new SqlInfo();
        info.setFileName("chain.sql");
        info.setSql("CREATE VIEW v1 AS SELECT a, b + 1 AS b FROM t1;\nINSERT INTO t2 (a, b) SELECT a, b FROM v1;\n");
        String csv = LeftMostTableUtility.generateLeftMostTableCsv(new Option(), new SqlInfo[]{info}, null, EDbVendor.dbvoracle);
        assertTrue(csv.startsWith("SOURCE_TABLE,SOURCE_COLUMN,TARGET_TABLE,TARGET_COLUMN\n"), csv);
        // b + 1 in the view still traces to t1.b, and every row ends with a newline.
        assertTrue(csv.contains("t1,a,t2,a\n") && csv.contains("t1,b,t2,b\n"), csv);
        // v1 must not appear as a source, since the chain is followed back to t1.
        assertFalse(csv.contains("v1,a,t2"), csv);
        assertEquals("SOURCE_TABLE,SOURCE_COLUMN,TARGET_TABLE,TARGET_COLUMN\n",
                LeftMostTableUtility.generateLeftMostTableCsv(new Option(), new SqlInfo[0], null, EDbVendor.dbvoracle));
    }
}
