/*
 * Tests KeywordUtil and keywordChecker: per-vendor keyword lists, the flag that limits a check to
 * reserved words, MySQL's per-version lists, and the text main prints. Versioned calls go through
 * keywordChecker, while KeywordUtil answers for a vendor without naming a version.
 */
package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

class KeywordUtilTest {

    @Test
    void keywordsPerVendor() {
        assertTrue(KeywordUtil.isKeyword("select", EDbVendor.dbvoracle));
        // A qualified name whose last part is a quoted keyword still counts as a keyword.
        assertTrue(KeywordUtil.isKeyword("x.\"order\"", EDbVendor.dbvpostgresql));
        assertFalse(KeywordUtil.isKeyword("top", EDbVendor.dbvoracle));
        assertFalse(KeywordUtil.isKeyword((String) null, EDbVendor.dbvoracle));
    }

    @Test
    void reservedOnlyAndVersions() {
        assertTrue(KeywordUtil.isKeyword("begin", EDbVendor.dbvoracle, false));
        // begin is an Oracle keyword but not a reserved one, and true limits the check to reserved
        // words.
        assertFalse(KeywordUtil.isKeyword("begin", EDbVendor.dbvoracle, true));
        assertTrue(KeywordUtil.isKeyword("select", EDbVendor.dbvpostgresql, true));
        // The versions come back in ascending order.
        assertEquals(Arrays.asList("5.7", "8.0", "8.4"), keywordChecker.getAvailableDbVersions(EDbVendor.dbvmysql));
        assertFalse(keywordChecker.isKeyword("rank", EDbVendor.dbvmysql, "5.7", false));
        assertTrue(keywordChecker.isKeyword("rank", EDbVendor.dbvmysql, "8.0", true));
        // reserved only in the newer version, and a keyword only in the older one
        assertTrue(KeywordUtil.isLatestVersionKeyword("rank", EDbVendor.dbvmysql, true));
        // isLatestVersionKeyword consults only the newest version, where sql_cache is no keyword.
        assertFalse(KeywordUtil.isLatestVersionKeyword("sql_cache", EDbVendor.dbvmysql, false));
        // Without a version, isKeyword accepts sql_cache, so it is not limited to the latest
        // version's list.
        assertTrue(KeywordUtil.isKeyword("sql_cache", EDbVendor.dbvmysql));
        assertTrue(KeywordUtil.isKeyword("try_convert", EDbVendor.dbvazuresql, true)); // azure's list starts from SQL Server's
    }

    @Test
    void mainPrintsEveryVendor() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // main prints to System.out, so output is captured here; the finally block restores the
        // stream even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            KeywordUtil.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String text = out.toString();
        for (EDbVendor v : EDbVendor.values()) {
            String latest = keywordChecker.getDbLatestVersion(v);
            assertNotNull(latest, v.name());
            // Each vendor must appear as its name, a colon and its latest version.
            assertTrue(text.contains(v.name() + ": " + latest), v.name());
        }
        // No vendor may be printed with a missing version.
        assertFalse(text.contains("null"));
    }
}
