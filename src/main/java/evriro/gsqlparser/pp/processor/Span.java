package evriro.gsqlparser.pp.processor;

import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The solid tokens of a node (no whitespace, no comments), from its start to its end token, with matched parentheses. */
final class Span {

    /** keywords before "(" that do not make it a function call */
    private static final Set<String> NOT_CALL = Set.of("IN", "VALUES", "AS", "ON", "USING", "EXISTS", "ALL",
            "ANY", "SOME", "AND", "OR", "NOT", "SELECT", "WHERE", "FROM", "JOIN", "INTO", "OVER", "FILTER",
            "WITHIN", "BY", "THEN", "ELSE", "WHEN", "RETURNING", "IF", "ELSIF", "WHILE", "TABLE", "VIEW", "KEY",
            "UNIQUE", "CHECK", "REFERENCES", "CASE", "LIKE", "IS", "BETWEEN", "WITH", "UNION", "INTERSECT",
            "EXCEPT", "MINUS", "SET", "HAVING", "LATERAL", "RETURN", "INSERT", "INDEX", "CONSTRAINT", "OF", "TO");

    private final List<TSourceToken> t = new ArrayList<>();
    private final int[] close;

    Span(TParseTreeNode node) {
        TSourceToken a = node == null ? null : node.getStartToken();
        TSourceToken b = node == null ? null : node.getEndToken();
        if (a != null && b != null && a.container != null && a.posinlist >= 0 && b.posinlist >= a.posinlist) {
            for (int i = a.posinlist; i <= b.posinlist && i < a.container.size(); i++) {
                TSourceToken x = a.container.get(i);
                if (!x.isnonsolidtoken()) t.add(x);
            }
        }
        close = new int[t.size()];
        Arrays.fill(close, -1);
        Deque<Integer> open = new ArrayDeque<>();
        for (int i = 0; i < t.size(); i++) {
            if (is(i, "(")) open.push(i);
            else if (is(i, ")") && !open.isEmpty()) close[open.pop()] = i;
        }
    }

    int size() {
        return t.size();
    }

    TSourceToken get(int i) {
        return t.get(i);
    }

    boolean is(int i, String text) {
        return i >= 0 && i < t.size() && text.equals(t.get(i).astext);
    }

    /** the index of the ")" that closes the "(" at i; limit when it is not closed */
    int close(int i, int limit) {
        return close[i] < 0 ? limit : close[i];
    }

    /** the upper-case text of an unquoted word that is not part of a qualified name; null otherwise */
    String word(int i) {
        if (i < 0 || i >= t.size()) return null;
        TSourceToken x = t.get(i);
        if (x.astext == null || x.astext.isEmpty() || !Character.isLetter(x.astext.charAt(0))
                || x.tokentype == ETokenType.ttsqstring || x.tokentype == ETokenType.ttdqstring
                || is(i - 1, ".") || is(i + 1, ".")) return null;
        return x.astext.toUpperCase(Locale.ROOT);
    }

    /** "(" at i opens a query */
    boolean subquery(int i) {
        if (!is(i, "(")) return false;
        String w = word(i + 1);
        return "SELECT".equals(w) || "WITH".equals(w) || subquery(i + 1);
    }

    /** "(" at i holds the arguments of a function call */
    boolean call(int i) {
        if (!is(i, "(") || i == 0 || subquery(i)) return false;
        TSourceToken p = t.get(i - 1);
        if (p.tokentype == ETokenType.ttdqstring) return true;
        String s = p.astext;
        if (s == null || s.isEmpty() || !(Character.isLetter(s.charAt(0)) || s.charAt(0) == '_')
                || p.tokentype == ETokenType.ttsqstring) return false;
        return !NOT_CALL.contains(s.toUpperCase(Locale.ROOT));
    }
}
