/*
 * Runs two files through one analyzer and checks that a syntax error in the second is reported at
 * a line within that file, then mapped by fillInfo to the file name, path and original line given
 * in its SqlInfo. The same mapping is checked for a selection made with getSelectedDbObjectInfo,
 * plus the position of a metadata error in a separate analyzer.
 */
package evriro.gsqlparser.dlineage;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.model.DbObjectPosition;
import evriro.gsqlparser.dlineage.dataflow.model.ErrorInfo;
import evriro.gsqlparser.dlineage.dataflow.model.SqlInfo;
import evriro.gsqlparser.dlineage.dataflow.model.json.Coordinate;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** An error or a selected range is mapped back to the file it comes from. */
class ErrorPositionTest {

    @Test
    void syntaxErrorOfTheSecondFile() {
        SqlInfo one = DataFlowAnalyzerTest.info("one.sql", "SELECT a FROM t1;\n");
        SqlInfo two = DataFlowAnalyzerTest.info("two.sql", "SELECT b FROM t2;\nSELECT FROM WHERE;\n");
        two.setFilePath("/scripts/two.sql");
        two.setOriginLineStart(10);
        DataFlowAnalyzer a = new DataFlowAnalyzer(new SqlInfo[]{one, two}, EDbVendor.dbvoracle, false);
        a.generateDataFlow();
        ErrorInfo e = a.getErrorMessages().stream().filter(x -> ErrorInfo.SYNTAX_ERROR.equals(x.getErrorType()))
                .findFirst().orElseThrow();
        // The raw position counts lines within two.sql itself.
        assertEquals(2L, e.getStartPosition().first);
        // The file name is cleared so the next checks show that fillInfo recovers it, and the
        // path, from the analyzer's inputs.
        e.setFileName(null);
        e.fillInfo(a);
        assertEquals("two.sql", e.getFileName());
        assertEquals("/scripts/two.sql", e.getFilePath());
        assertEquals(12L, e.getOriginStartPosition().first);
        assertEquals(e.getStartPosition().second, e.getOriginStartPosition().second);
        // With true passed, the XML carries the error as an error element.
        assertTrue(a.generateDataFlow(true).contains("<error errorType=\"SyntaxError\""));

        DataFlowAnalyzer m = new DataFlowAnalyzer(new SqlInfo[]{DataFlowAnalyzerTest.info("m.sql",
                "CREATE TABLE t (a int);\nSELECT b FROM t;\n")}, EDbVendor.dbvoracle, false);
        m.generateDataFlow();
        assertTrue(m.getErrorMessages().stream().anyMatch(x -> ErrorInfo.METADATA_ERROR.equals(x.getErrorType())
                && x.getStartPosition().first == 2L && x.getStartPosition().second == 8L));

        DbObjectPosition p = a.getSelectedDbObjectInfo(new Coordinate(1, 8, "1"), new Coordinate(1, 9, two.getHash()));
        assertEquals("two.sql", p.getFile());
        assertEquals(11L, p.getPositions().get(0).first);
        assertEquals(8L, p.getPositions().get(0).second);
    }
}
