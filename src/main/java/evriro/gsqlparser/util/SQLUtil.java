package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Text and identifier helpers.
 * <p>
 * Identifier rules per vendor (the normal name is the map key of the metadata classes):
 * <ul>
 * <li>UPPER (Oracle, DB2, Snowflake, Netezza, HANA): unquoted names fold to upper case, quoted
 * names keep their case.</li>
 * <li>LOWER (PostgreSQL, Greenplum, GaussDB, Informix): unquoted names fold to lower case, quoted
 * names keep their case.</li>
 * <li>INSENSITIVE (SQL Server, Azure SQL, Sybase, Teradata, Redshift, Vertica, Hive, Spark SQL,
 * Databricks, Impala, Presto, Athena, DAX, ODBC): quoted or not, names compare ignoring case
 * and fold to lower case.</li>
 * <li>MySQL: databases, tables, triggers (and names of unknown kind) are case-sensitive, as on
 * Linux with lower_case_table_names=0; columns, routines and other names are not. BigQuery:
 * datasets, tables and routines are case-sensitive, columns and parameters are not. Couchbase:
 * all names are case-sensitive.</li>
 * </ul>
 * Quote characters: {@code `} for MySQL (also {@code "}), Hive, Spark SQL, Databricks, Impala,
 * BigQuery and Couchbase; {@code "} and {@code []} for SQL Server, Azure SQL and Sybase;
 * {@code "} and {@code `} for Athena; {@code '} and {@code []} for DAX; all three for ODBC;
 * {@code "} for the others. A doubled closing quote inside a quoted name stands for itself.
 * <p>
 * The normal name drops the quotes, except where the quoted text differs from what the vendor
 * makes of it unquoted (Oracle {@code "Emp"}) or holds a dot: then it stays quoted with the
 * vendor's first quote character, so normalizing a normal name again gives the same name. In
 * BigQuery a quoted path names the same object as its parts: {@code `p.d.t`} is {@code p.d.t}.
 */
public class SQLUtil {

    private enum CaseRule {UPPER, LOWER, INSENSITIVE, SENSITIVE}

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Reads the whole stream as UTF-8 text, line breaks kept. The stream is closed unless
     * keepOpen is true.
     */
    public static String getInputStreamContent(InputStream is, boolean keepOpen) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (!keepOpen) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The file's text, read as UTF-8. */
    public static String getFileContent(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Splits a qualified name on the dots outside quotes ({@code "…"}, {@code `…`}, {@code […]}).
     * Each part is trimmed and keeps its quotes: {@code a."b.c".[d]} gives {@code a},
     * {@code "b.c"}, {@code [d]}. Null gives an empty list.
     */
    public static List<String> parseNames(String name) {
        return parseNames(name, "\"`[");
    }

    private static List<String> parseNames(String name, String openQuotes) {
        List<String> parts = new ArrayList<>();
        if (name == null) return parts;
        int start = 0;
        char close = 0;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (close != 0) {
                if (c == close) {
                    if (i + 1 < name.length() && name.charAt(i + 1) == close) i++;
                    else close = 0;
                }
            } else if (openQuotes.indexOf(c) >= 0) {
                close = closeQuote(c);
            } else if (c == '.') {
                parts.add(name.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(name.substring(start).trim());
        return parts;
    }

    /** Removes one pair of {@code "…"}, {@code […]} or {@code `…`} around the whole text. */
    public static String trimColumnStringQuote(String s) {
        if (s == null) return null;
        String t = s.trim();
        return isQuoted(t, "\"`[") ? unquote(t) : s;
    }

    /** True when the whole text is one name inside one of the vendor's quote pairs. */
    public static boolean isDelimitedIdentifier(EDbVendor vendor, String name) {
        return name != null && isQuoted(name.trim(), quoteChars(vendor));
    }

    /** getIdentifierNormalName for a name of unknown kind. */
    public static String getIdentifierNormalName(EDbVendor vendor, String name) {
        return getIdentifierNormalName(vendor, name, ESQLDataObjectType.dotUnknown);
    }

    public static String getIdentifierNormalColumnName(EDbVendor vendor, String name) {
        return getIdentifierNormalName(vendor, name, ESQLDataObjectType.dotColumn);
    }

    /**
     * The vendor's normal form of a name (see the class comment); each part of a qualified name
     * is normalized on its own. Null gives null.
     */
    public static String getIdentifierNormalName(EDbVendor vendor, String name, ESQLDataObjectType type) {
        if (name == null) return null;
        String quotes = quoteChars(vendor);
        List<String> parts = parseNames(name, quotes);
        if (vendor == EDbVendor.dbvbigquery) { // a quoted path names the same object as its parts
            List<String> split = new ArrayList<>();
            for (String part : parts) split.addAll(isQuoted(part, quotes) ? parseNames(unquote(part), "") : List.of(part));
            parts = split;
        }
        if (parts.size() == 1) return normalizePart(vendor, type, parts.get(0), quotes);
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) sb.append('.');
            sb.append(normalizePart(vendor, type, part, quotes));
        }
        return sb.toString();
    }

    /** True when both names denote the same object of that kind under the vendor's rules. */
    public static boolean compareIdentifier(EDbVendor vendor, ESQLDataObjectType type, String name1, String name2) {
        return Objects.equals(getIdentifierNormalName(vendor, name1, type),
                getIdentifierNormalName(vendor, name2, type));
    }

    private static String normalizePart(EDbVendor vendor, ESQLDataObjectType type, String part, String quotes) {
        boolean quoted = isQuoted(part, quotes);
        String text = quoted ? unquote(part) : part;
        String value;
        switch (caseRule(vendor, type)) {
            case UPPER:
                value = quoted ? text : text.toUpperCase(Locale.ROOT);
                break;
            case LOWER:
                value = quoted ? text : text.toLowerCase(Locale.ROOT);
                break;
            case INSENSITIVE:
                value = text.toLowerCase(Locale.ROOT);
                break;
            default:
                value = text;
        }
        if (quoted && (value.indexOf('.') >= 0 || !value.equals(normalizePart(vendor, type, value, "")))) {
            char open = quotes.charAt(0), close = closeQuote(open);
            return open + value.replace(String.valueOf(close), "" + close + close) + close;
        }
        return value;
    }

    private static CaseRule caseRule(EDbVendor vendor, ESQLDataObjectType type) {
        if (vendor == null) return CaseRule.SENSITIVE;
        if (type == null) type = ESQLDataObjectType.dotUnknown;
        switch (vendor) {
            case dbvoracle:
            case dbvdb2:
            case dbvsnowflake:
            case dbvnetezza:
            case dbvhana:
                return CaseRule.UPPER;
            case dbvpostgresql:
            case dbvgreenplum:
            case dbvgaussdb:
            case dbvinformix:
                return CaseRule.LOWER;
            case dbvmysql:
                switch (type) {
                    case dotUnknown:
                    case dotCatalog:
                    case dotSchema:
                    case dotTable:
                    case dotTrigger:
                        return CaseRule.SENSITIVE;
                    default:
                        return CaseRule.INSENSITIVE;
                }
            case dbvbigquery:
                return type == ESQLDataObjectType.dotColumn || type == ESQLDataObjectType.dotParameter
                        ? CaseRule.INSENSITIVE : CaseRule.SENSITIVE;
            case dbvcouchbase:
                return CaseRule.SENSITIVE;
            default:
                return CaseRule.INSENSITIVE;
        }
    }

    /** The vendor's opening quote characters; the first one is used to quote a normal name. */
    private static String quoteChars(EDbVendor vendor) {
        if (vendor == null) return "\"";
        switch (vendor) {
            case dbvmysql:
                return "`\"";
            case dbvhive:
            case dbvsparksql:
            case dbvdatabricks:
            case dbvimpala:
            case dbvbigquery:
            case dbvcouchbase:
                return "`";
            case dbvmssql:
            case dbvazuresql:
            case dbvsybase:
                return "[\"";
            case dbvathena:
                return "\"`";
            case dbvdax:
                return "['";
            case dbvodbc:
                return "\"[`";
            default:
                return "\"";
        }
    }

    private static char closeQuote(char open) {
        return open == '[' ? ']' : open;
    }

    private static boolean isQuoted(String s, String openQuotes) {
        if (s.length() < 2 || openQuotes.indexOf(s.charAt(0)) < 0) return false;
        char close = closeQuote(s.charAt(0));
        if (s.charAt(s.length() - 1) != close) return false;
        // the closing quote must end the text: no single closing quote inside
        for (int i = 1; i < s.length() - 1; i++) {
            if (s.charAt(i) == close) {
                if (s.charAt(i + 1) != close || i + 1 == s.length() - 1) return false;
                i++;
            }
        }
        return true;
    }

    private static String unquote(String s) {
        char close = closeQuote(s.charAt(0));
        return s.substring(1, s.length() - 1).replace("" + close + close, String.valueOf(close));
    }
}
