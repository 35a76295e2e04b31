package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The token cursor and helpers that every part of the recursive-descent grammar shares. The
 * state (solid tokens of the script, position, vendor, node factory) lives in the one
 * TSqlGrammar; each part reaches the others through g (g.expr, g.query, g.ddl, g.proc, g.vend).
 * A syntax error is a ParseError thrown at the current token; callers that try one form and
 * then another use tryParse, which puts the cursor back.
 */
public class TParserBase {

    /** a syntax error at a token */
    public static class ParseError extends RuntimeException {
        public final TSourceToken token;

        public ParseError(TSourceToken token, String msg) {
            super(msg, null, false, false);
            this.token = token;
        }
    }

    /** words that end an expression or a table reference, so they are never taken as aliases */
    static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
            "SELECT", "FROM", "WHERE", "GROUP", "ORDER", "HAVING", "UNION", "INTERSECT", "EXCEPT", "MINUS",
            "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS", "OUTER", "NATURAL", "ON", "USING", "INTO",
            "VALUES", "SET", "WHEN", "THEN", "ELSE", "END", "CASE", "AND", "OR", "NOT", "IN", "IS", "NULL",
            "LIKE", "ILIKE", "RLIKE", "REGEXP", "BETWEEN", "EXISTS", "AS", "WITH", "LIMIT", "OFFSET", "FETCH",
            "FOR", "QUALIFY", "WINDOW", "CONNECT", "START", "RETURNING", "RETURN", "PIVOT", "UNPIVOT", "LATERAL",
            "APPLY", "DISTINCT", "ALL", "TOP", "BY", "ASC", "DESC", "OVER", "PARTITION", "TABLESAMPLE", "LOOP",
            "BEGIN", "DECLARE", "EXCEPTION", "IF", "ELSIF", "ELSEIF", "WHILE", "INSERT", "UPDATE", "DELETE",
            "MERGE", "CREATE", "ALTER", "DROP", "GO", "CLUSTER", "DISTRIBUTE", "SORT", "OPTION", "OUTPUT",
            "DO", "COLLATE", "UNTIL"));

    protected final TSqlGrammar g;

    protected TParserBase(TSqlGrammar g) {
        this.g = g == null ? (TSqlGrammar) this : g;
    }

    /** the current solid token; at the end a token with code 0 */
    protected TSourceToken cur() {
        return la(0);
    }

    /** the solid token k places ahead */
    protected TSourceToken la(int k) {
        int i = g.pos + k;
        return (i >= 0 && i < g.end) ? g.toks[i] : g.eofToken();
    }

    /** the last consumed token */
    protected TSourceToken prev() {
        return g.pos > 0 ? g.toks[g.pos - 1] : null;
    }

    protected boolean atEnd() {
        return g.pos >= g.end;
    }

    protected TSourceToken next() {
        TSourceToken t = cur();
        if (!atEnd()) g.pos++;
        return t;
    }

    /** a word (keyword or plain identifier, not a quoted one) */
    protected static boolean isWord(TSourceToken t) {
        if (t == null || t.astext == null || t.astext.isEmpty()) return false;
        if (t.tokentype == ETokenType.ttdqstring || t.tokentype == ETokenType.ttsqstring || t.tokentype == ETokenType.tterror) return false;
        char c = t.astext.charAt(0);
        return Character.isLetter(c) || c == '_';
    }

    /**
     * Whether token k ahead is s: words compare ignoring case (a quoted identifier never matches),
     * other text compares exactly.
     */
    protected boolean is(int k, String s) {
        TSourceToken t = la(k);
        if (t.tokencode == 0) return false;
        char c = s.charAt(0);
        if (Character.isLetter(c) || c == '_') return isWord(t) && t.astext.equalsIgnoreCase(s);
        return s.equals(t.astext);
    }

    protected boolean is(String s) {
        return is(0, s);
    }

    protected boolean isAny(String... ss) {
        for (String s : ss) if (is(0, s)) return true;
        return false;
    }

    /** the tokens ahead are s[0], s[1], ... */
    protected boolean isSeq(String... ss) {
        for (int i = 0; i < ss.length; i++) if (!is(i, ss[i])) return false;
        return true;
    }

    protected boolean accept(String s) {
        if (!is(s)) return false;
        next();
        return true;
    }

    protected boolean acceptSeq(String... ss) {
        if (!isSeq(ss)) return false;
        g.pos += ss.length;
        return true;
    }

    /** consumes one of the alternatives; null when none is there */
    protected TSourceToken acceptAny(String... ss) {
        for (String s : ss) if (is(s)) return next();
        return null;
    }

    protected TSourceToken expect(String s) {
        if (!is(s)) throw error("'" + s + "' expected");
        return next();
    }

    protected void expectSeq(String... ss) {
        for (String s : ss) expect(s);
    }

    /** an identifier: a quoted name, or a word that is not reserved */
    protected boolean isIdent(int k) {
        TSourceToken t = la(k);
        if (t.tokencode == 0) return false;
        if (t.tokentype == ETokenType.ttdqstring) return true;
        return isWord(t) && !RESERVED.contains(t.astext.toUpperCase(Locale.ENGLISH));
    }

    protected boolean isIdent() {
        return isIdent(0);
    }

    /** any name part, reserved words included (after a dot, or where only a name can stand) */
    protected boolean isName(int k) {
        TSourceToken t = la(k);
        return t.tokencode != 0 && (t.tokentype == ETokenType.ttdqstring || isWord(t));
    }

    protected TSourceToken expectIdent() {
        if (!isIdent()) throw error("identifier expected");
        return next();
    }

    protected TSourceToken expectName() {
        if (!isName(0)) throw error("name expected");
        return next();
    }

    protected boolean isVendor(EDbVendor... vs) {
        for (EDbVendor v : vs) if (g.vendor == v) return true;
        return false;
    }

    protected int mark() {
        return g.pos;
    }

    protected void reset(int mark) {
        g.pos = mark;
    }

    protected ParseError error(String msg) {
        return new ParseError(cur(), msg);
    }

    /** runs p; on a syntax error puts the cursor back and gives null */
    protected <T> T tryParse(Supplier<T> p) {
        int m = mark();
        try {
            return p.get();
        } catch (ParseError e) {
            reset(m);
            return null;
        }
    }

    /** a node of class c made by init(args...), spanning from start to the last consumed token */
    protected <T extends TParseTreeNode> T node(TSourceToken start, Class<T> c, Object... args) {
        TSourceToken end = prev();
        if (end == null || (start != null && end.posinlist < start.posinlist)) end = start;
        return g.nf.createNode(start, end, c, args);
    }
}
