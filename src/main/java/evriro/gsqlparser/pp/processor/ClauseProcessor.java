package evriro.gsqlparser.pp.processor;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Line breaks before clauses and list items. At each query level (the statement, each subquery)
 * every clause starts a line at the level's first token; set operators and the queries they
 * join line up the same way. A clause's content follows its keyword, padded to a common column
 * after short keywords; the items of select, set, group by, order by, values and from lists each
 * get a line, aligned under the first; AND and OR of where, having and join conditions start lines
 * under the condition's first token, also inside parentheses. WITH bodies are indented by two.
 * In a MERGE, the actions after a WHEN are indented by two. CREATE TABLE puts each column
 * definition on its own line.
 */
public class ClauseProcessor extends AbstractProcessor {

    private static final Set<String> BASE = Set.of("SELECT", "INTO", "FROM", "WHERE", "GROUP", "HAVING",
            "QUALIFY", "WINDOW", "ORDER", "LIMIT", "OFFSET", "FETCH", "CONNECT", "START", "UNION", "INTERSECT",
            "EXCEPT", "MINUS", "JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS", "NATURAL", "RETURNING");
    /** words that continue a clause keyword: ORDER BY, UNION ALL, LEFT OUTER JOIN ... */
    private static final Set<String> GROUP = Set.of("BY", "ALL", "DISTINCT", "OUTER", "INNER", "JOIN", "APPLY",
            "SEMI", "ANTI", "UNIQUE", "WITH", "OVERWRITE", "SIBLINGS");
    private static final Set<String> JOINS = Set.of("JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS", "NATURAL");
    private static final Set<String> PAD = Set.of("SELECT", "FROM", "WHERE", "SET", "HAVING", "VALUES", "INTO", "LIMIT");
    private static final Set<String> LISTS = Set.of("SELECT", "SET", "GROUP", "ORDER", "VALUES", "FROM");
    private static final Set<String> CONDITIONS = Set.of("WHERE", "HAVING", "QUALIFY", "ON", "START", "CONNECT");

    private final Set<String> clauses = new HashSet<>(BASE);
    private final boolean columnDefs;

    /** family: select, insert, update, delete, merge or create */
    public ClauseProcessor(GFmtOpt option, Layout layout, String family) {
        super(option, layout);
        switch (family) {
            case "insert": // the statement's own keyword starts a line after a WITH
                clauses.addAll(Set.of("VALUES", "INSERT"));
                break;
            case "update":
                clauses.addAll(Set.of("SET", "UPDATE"));
                break;
            case "delete":
                clauses.add("DELETE");
                break;
            case "merge":
                clauses.addAll(Set.of("USING", "ON", "WHEN", "UPDATE", "INSERT", "DELETE", "SET", "VALUES"));
                break;
            default:
                break;
        }
        columnDefs = family.equals("create");
    }

    @Override
    public void process(TParseTreeNode node) {
        Span s = new Span(node);
        if (s.size() > 0) level(s, 0, s.size() - 1);
    }

    /** lays out the query level s[from..to], whose first token is its anchor */
    private void level(Span s, int from, int to) {
        TSourceToken anchor = s.get(from);
        boolean with = "WITH".equals(s.word(from)), header = !"SELECT".equals(s.word(from));
        List<int[]> found = new ArrayList<>(); // {start, end of keywords, index of the kind word, offset}
        int g = s.is(from, "(") ? from - 1 : group(s, from, to);
        found.add(new int[]{from, g, from, 0});
        int offset = 0, caseDepth = 0;
        boolean defined = false; // the column definitions are the first parentheses of CREATE TABLE
        for (int i = g + 1; i <= to; i++) {
            String w = s.word(i);
            if (s.is(i, "(")) {
                int close = s.close(i, to);
                if (s.subquery(i)) {
                    if (with && found.size() == 1) {
                        layout.breakBefore(s.get(i + 1), anchor, 2);
                        layout.breakBefore(s.get(close), anchor, 0);
                    }
                    level(s, i + 1, close - 1);
                } else {
                    if (header && found.size() == 1) {
                        layout.notCall(s.get(i));
                        if (columnDefs && !defined && tableHeader(s, from, i)) definitions(s, i, close, anchor);
                        defined = true;
                    }
                    nested(s, i + 1, close - 1);
                }
                i = close;
            } else if ("CASE".equals(w)) {
                caseDepth++;
            } else if ("END".equals(w) && caseDepth > 0) {
                caseDepth--;
            } else if (caseDepth == 0 && starts(s, i)) {
                int[] last = found.get(found.size() - 1);
                int end = group(s, i, to);
                if (last[1] == i - 1 && !"SELECT".equals(w)) {
                    last[1] = end;
                    last[2] = i;
                } else {
                    if ("WHEN".equals(w)) offset = 0;
                    layout.breakBefore(s.get(i), anchor, offset);
                    found.add(new int[]{i, end, i, offset});
                    if ("WHEN".equals(w)) offset = 2;
                }
                i = end;
            }
        }
        for (int k = 0; k < found.size(); k++) {
            int[] c = found.get(k);
            int first = c[1] + 1, last = k + 1 < found.size() ? found.get(k + 1)[0] - 1 : to;
            if (first > last) continue;
            String kind = String.valueOf(s.word(c[2]));
            if (c[1] == c[0] && PAD.contains(kind)) layout.padBefore(s.get(first), anchor, c[3] + 7);
            if (LISTS.contains(kind)) list(s, first, last, s.get(first), 0);
            if (CONDITIONS.contains(kind)) conditions(s, first, last);
            if (JOINS.contains(kind)) {
                for (int i = first; i < last; i++) {
                    if (s.is(i, "(")) i = s.close(i, last);
                    else if ("ON".equals(s.word(i))) {
                        conditions(s, i + 1, last);
                        break;
                    }
                }
            }
        }
    }

    /** the subqueries inside s[from..to] */
    private void nested(Span s, int from, int to) {
        for (int i = from; i <= to; i++) {
            if (s.subquery(i)) {
                int close = s.close(i, to);
                level(s, i + 1, close - 1);
                i = close;
            }
        }
    }

    /** the word at i starts a clause */
    private boolean starts(Span s, int i) {
        String w = s.word(i);
        if (w == null || !clauses.contains(w)) return false;
        String next = s.word(i + 1);
        switch (w) {
            case "LEFT": case "RIGHT": case "FULL": case "CROSS": case "INNER":
                return next != null && GROUP.contains(next);
            case "NATURAL":
                return next != null && (GROUP.contains(next) || JOINS.contains(next));
            case "GROUP": case "ORDER": case "CONNECT":
                return "BY".equals(next) || "SIBLINGS".equals(next);
            case "START":
                return "WITH".equals(next);
            case "FETCH":
                return "FIRST".equals(next) || "NEXT".equals(next);
            case "EXCEPT":
                return !s.is(i + 1, "(") || s.subquery(i + 1);
            case "FROM":
                return !"DISTINCT".equals(s.word(i - 1));
            case "VALUES": // not the VALUES(col) function of an assignment
                return !s.is(i - 1, "=") && !s.is(i - 1, ",");
            default:
                return true;
        }
    }

    /** the index of the last keyword of the clause keyword at i */
    private static int group(Span s, int i, int to) {
        while (i < to && GROUP.contains(String.valueOf(s.word(i + 1)))) i++;
        return i;
    }

    private static boolean tableHeader(Span s, int from, int paren) {
        for (int i = from; i < paren; i++) {
            if ("TABLE".equals(s.word(i))) return true;
        }
        return false;
    }

    /** column definitions in s[open..close]: each on a line indented by two, the ")" under the statement */
    private void definitions(Span s, int open, int close, TSourceToken anchor) {
        if (open + 1 >= close) return;
        layout.breakBefore(s.get(open + 1), anchor, 2);
        list(s, open + 1, close - 1, anchor, 2);
        layout.breakBefore(s.get(close), anchor, 0);
    }

    /** each item after a comma of s[from..to] starts a line at the column of anchor plus offset */
    private void list(Span s, int from, int to, TSourceToken anchor, int offset) {
        int caseDepth = 0, angle = 0; // angle: inside the <...> of a column type (MAP<K, V>)
        for (int i = from; i < to; i++) {
            String w = s.word(i);
            if (s.is(i, "(")) i = s.close(i, to);
            else if ("CASE".equals(w)) caseDepth++;
            else if ("END".equals(w) && caseDepth > 0) caseDepth--;
            else if (offset == 2 && (s.is(i, "<") || s.is(i, ">") || s.is(i, ">>")))
                angle = Math.max(0, angle + (s.is(i, "<") ? 1 : s.is(i, ">") ? -1 : -2));
            else if (caseDepth == 0 && angle == 0 && s.is(i, ","))
                layout.item(s.get(i), s.get(i + 1), anchor, offset, TLinefeedsCommaOption.LfAfterComma);
        }
    }

    /** AND and OR of the condition s[from..to] start lines under its first token, also inside parentheses */
    private void conditions(Span s, int from, int to) {
        boolean between = false;
        int caseDepth = 0;
        for (int i = from; i <= to; i++) {
            String w = s.word(i);
            if (s.is(i, "(")) {
                int close = s.close(i, to);
                if (!s.subquery(i) && !s.call(i) && close > i + 1) conditions(s, i + 1, close - 1);
                i = close;
            } else if ("CASE".equals(w)) {
                caseDepth++;
            } else if ("END".equals(w) && caseDepth > 0) {
                caseDepth--;
            } else if (caseDepth == 0 && "BETWEEN".equals(w)) {
                between = true;
            } else if (caseDepth == 0 && ("AND".equals(w) || "OR".equals(w)) && i > from) {
                if (between && "AND".equals(w)) between = false;
                else layout.breakBefore(s.get(i), s.get(from), 0);
            }
        }
    }
}
