package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keyword lists per vendor and version, read once from the resource
 * {@code /evriro/gsqlparser/util/keywords.txt}. In that file a line {@code @vendor version} (the
 * vendor is the EDbVendor name without "dbv") starts a version, oldest first; the version starts
 * from the vendor's previous version, or from {@code = othervendor version} when that follows.
 * Lines {@code R words} add reserved words, {@code N words} non-reserved keywords (a reserved word
 * stays reserved), {@code - words} remove words; {@code #} starts a comment line.
 */
public class keywordChecker {

    private static final String RESOURCE = "/evriro/gsqlparser/util/keywords.txt";

    /** vendor → version (file order) → upper-case word → reserved */
    private static Map<EDbVendor, LinkedHashMap<String, Map<String, Boolean>>> keywords;

    private static synchronized Map<EDbVendor, LinkedHashMap<String, Map<String, Boolean>>> keywords() {
        if (keywords == null) {
            keywords = load();
        }
        return keywords;
    }

    private static Map<EDbVendor, LinkedHashMap<String, Map<String, Boolean>>> load() {
        Map<EDbVendor, LinkedHashMap<String, Map<String, Boolean>>> all = new EnumMap<>(EDbVendor.class);
        InputStream is = keywordChecker.class.getResourceAsStream(RESOURCE);
        if (is == null) throw new IllegalStateException("missing resource " + RESOURCE);
        Map<String, Boolean> current = null;
        for (String line : SQLUtil.getInputStreamContent(is, false).split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.substring(1).trim().split("\\s+");
            char kind = line.charAt(0);
            if (kind == '@') {
                LinkedHashMap<String, Map<String, Boolean>> versions =
                        all.computeIfAbsent(vendorOf(w[0]), v -> new LinkedHashMap<>());
                Map<String, Boolean> base = null;
                if (w.length >= 4 && w[2].equals("=")) {
                    base = all.get(vendorOf(w[3])).get(w[4]);
                } else if (!versions.isEmpty()) {
                    base = new ArrayList<>(versions.values()).get(versions.size() - 1);
                }
                current = base == null ? new HashMap<>() : new HashMap<>(base);
                versions.put(w[1], current);
            } else {
                for (String word : w) {
                    if (kind == 'R') current.put(word, Boolean.TRUE);
                    else if (kind == 'N') current.putIfAbsent(word, Boolean.FALSE);
                    else if (kind == '-') current.remove(word);
                }
            }
        }
        return all;
    }

    private static EDbVendor vendorOf(String name) {
        return EDbVendor.valueOf("dbv" + name);
    }

    /** The versions listed for the vendor, oldest to newest; empty when none. */
    public static List<String> getAvailableDbVersions(EDbVendor vendor) {
        LinkedHashMap<String, Map<String, Boolean>> versions = keywords().get(vendor);
        return versions == null ? Collections.emptyList() : new ArrayList<>(versions.keySet());
    }

    /** The newest version listed for the vendor, or null. */
    public static String getDbLatestVersion(EDbVendor vendor) {
        List<String> versions = getAvailableDbVersions(vendor);
        return versions.isEmpty() ? null : versions.get(versions.size() - 1);
    }

    /**
     * True when the word (quotes around it removed, any case) is a keyword of that version, or a
     * reserved word when reservedOnly. A null version means the newest one.
     */
    public static boolean isKeyword(String word, EDbVendor vendor, String version, boolean reservedOnly) {
        if (word == null) return false;
        LinkedHashMap<String, Map<String, Boolean>> versions = keywords().get(vendor);
        if (versions == null) return false;
        Map<String, Boolean> words = versions.get(version == null ? getDbLatestVersion(vendor) : version);
        if (words == null) return false;
        Boolean reserved = words.get(SQLUtil.trimColumnStringQuote(word).trim().toUpperCase(Locale.ROOT));
        return reserved != null && (reserved || !reservedOnly);
    }
}
