package evriro.gsqlparser.pp.processor;

import evriro.gsqlparser.ETokenStatus;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The layout of one format session. Processors mark tokens (a line break before a token, or
 * padding to a column, both measured from where an earlier anchor token is printed); render then
 * turns the marks into the token list: the whitespace inside the laid-out statements is marked
 * deleted and the computed whitespace goes into each token's tokens-before list. Other spacing
 * stays as one space where the text had whitespace and none where it had none; a "--" comment is
 * always followed by a line break.
 */
public class Layout {

    /** a token this layout put into a token list */
    private static final class Added extends TSourceToken {
        Added(String text, ETokenType type) {
            super(text);
            tokentype = type;
            tokenstatus = ETokenStatus.tsadded;
        }
    }

    private static final class Mark {
        final TSourceToken anchor;
        final int offset;
        final boolean newline;
        String prefix;

        Mark(TSourceToken anchor, int offset, boolean newline) {
            this.anchor = anchor;
            this.offset = offset;
            this.newline = newline;
        }
    }

    private final Map<TSourceToken, Mark> marks = new IdentityHashMap<>();
    private final Set<TSourceToken> notCalls = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<int[]> ranges = new ArrayList<>();
    private TSourceTokenList list;

    /** forgets all marks and undoes what an earlier layout did to the list */
    public void reset(TSourceTokenList list) {
        marks.clear();
        notCalls.clear();
        ranges.clear();
        this.list = list;
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            TSourceToken t = list.get(i);
            if (t.tokenstatus == ETokenStatus.tsdeleted && isSpace(t)) t.tokenstatus = ETokenStatus.tsoriginal;
            if (t.getReplaceToken() instanceof Added) t.setReplaceToken(null);
            TSourceTokenList before = t.getTokensBefore();
            for (int j = before.size() - 1; j >= 0; j--) {
                if (before.get(j) instanceof Added) before.remove(j);
            }
        }
    }

    /** lays out the statement's tokens from now on; false when they already are */
    public boolean addRange(TCustomSqlStatement stmt) {
        TSourceToken a = stmt.getStartToken(), b = stmt.getEndToken();
        if (a == null || b == null || a.container == null || a.posinlist < 0 || b.posinlist < a.posinlist) return false;
        if (list == null) list = a.container;
        if (a.container != list) return false;
        for (int[] r : ranges) {
            if (r[0] <= a.posinlist && a.posinlist <= r[1]) return false;
        }
        ranges.add(new int[]{a.posinlist, b.posinlist});
        return true;
    }

    /** a line break before t, then indentation to the column of anchor plus offset */
    void breakBefore(TSourceToken t, TSourceToken anchor, int offset) {
        if (t != null && anchor != null && t != anchor) marks.putIfAbsent(t, new Mark(anchor, offset, true));
    }

    /** t on the same line at the column of anchor plus offset, at least one space after what precedes it */
    void padBefore(TSourceToken t, TSourceToken anchor, int offset) {
        if (t != null && anchor != null && t != anchor) marks.putIfAbsent(t, new Mark(anchor, offset, false));
    }

    /**
     * The list item next starts a line at the column of anchor plus offset. Its comma ends the line
     * before (LfAfterComma) or starts the item's line (the other options, with or without a space
     * after it); it also starts the line when a "--" comment precedes it.
     */
    void item(TSourceToken comma, TSourceToken next, TSourceToken anchor, int offset, TLinefeedsCommaOption style) {
        if (next == null || marks.containsKey(next)) return;
        boolean commentBefore = false;
        for (int i = comma.posinlist - 1; i >= 0 && list != null && i < list.size(); i--) {
            TSourceToken p = list.get(i);
            if (isSpace(p)) continue;
            commentBefore = p.tokentype == ETokenType.ttsimplecomment;
            break;
        }
        if (style == TLinefeedsCommaOption.LfAfterComma && !commentBefore) {
            breakBefore(next, anchor, offset);
            return;
        }
        String prefix = style == TLinefeedsCommaOption.LfBeforeComma ? comma.astext : comma.astext + " ";
        for (int i = comma.posinlist + 1; i < next.posinlist; i++) {
            if (!isSpace(list.get(i))) { // a comment after the comma stays after it: the comma starts the line
                marks.putIfAbsent(comma, new Mark(anchor, offset - prefix.length(), true));
                return;
            }
        }
        Mark m = new Mark(anchor, offset - prefix.length(), true);
        m.prefix = prefix;
        marks.put(next, m);
        comma.setReplaceToken(new Added("", ETokenType.ttwhitespace));
    }

    /** the parenthesis holds a list of names or definitions, not function arguments */
    void notCall(TSourceToken paren) {
        notCalls.add(paren);
    }

    boolean isNotCall(TSourceToken paren) {
        return notCalls.contains(paren);
    }

    /** turns the marks into whitespace tokens in the laid-out statements */
    public void render() {
        if (list == null) return;
        ranges.sort(Comparator.comparingInt(r -> r[0]));
        Map<TSourceToken, Integer> cols = new IdentityHashMap<>();
        Deque<Integer> parens = new ArrayDeque<>();
        int col = 0, lineStart = 0, lastMark = 0, r = 0;
        boolean space = false, newline = false, lineComment = false, bol = true;
        for (int i = 0; i < list.size(); i++) {
            TSourceToken t = list.get(i);
            if (t.tokenstatus == ETokenStatus.tsdeleted) continue;
            while (r < ranges.size() && ranges.get(r)[1] < i) r++;
            if (r >= ranges.size() || ranges.get(r)[0] >= i) {
                String before = text(t.getTokensBefore()), s = own(t);
                col = advance(col, before);
                cols.put(t, col);
                if (r < ranges.size() && ranges.get(r)[0] == i) {
                    lastMark = lineStart = col;
                    parens.clear();
                }
                col = advance(col, s);
                if (!(before + s).isEmpty()) bol = (before + s).endsWith("\n");
                space = newline = lineComment = false;
                continue;
            }
            if (isSpace(t)) {
                space = true;
                newline |= t.tokentype == ETokenType.ttreturn || t.astext.indexOf('\n') >= 0;
                t.tokenstatus = ETokenStatus.tsdeleted;
                continue;
            }
            if (t.getReplaceToken() instanceof Added) {
                space = true;
                continue;
            }
            Mark m = marks.get(t);
            boolean comment = t.tokentype == ETokenType.ttsimplecomment || t.tokentype == ETokenType.ttbracketedcomment;
            StringBuilder sep = new StringBuilder();
            if ((m != null && m.newline) || lineComment || (comment && newline)) {
                Mark n = m != null ? m : comment ? nextMark(i) : null;
                int indent = n != null ? target(n, cols)
                        : ")".equals(t.astext) && !parens.isEmpty() ? parens.peek() : lastMark + 2;
                if (!bol) sep.append('\n');
                sep.append(" ".repeat(indent));
                lineStart = col = indent;
            } else {
                int n = m != null ? Math.max(1, target(m, cols) - col) : space ? 1 : 0;
                sep.append(" ".repeat(n));
                col += n;
            }
            TSourceTokenList before = t.getTokensBefore();
            String rest = text(before);
            String prefix = m != null && m.prefix != null ? m.prefix : "";
            if (!prefix.isEmpty()) before.add(0, new Added(prefix, ETokenType.ttsinglechar));
            if (sep.length() > 0) before.add(0, new Added(sep.toString(), ETokenType.ttwhitespace));
            col += prefix.length();
            col = advance(col, rest);
            cols.put(t, col);
            if (m != null) lastMark = col;
            if ("(".equals(t.astext)) parens.push(lineStart);
            else if (")".equals(t.astext) && !parens.isEmpty()) parens.pop();
            String s = own(t);
            col = advance(col, s);
            String all = sep.toString() + prefix + rest + s;
            if (!all.isEmpty()) bol = all.endsWith("\n");
            lineComment = t.tokentype == ETokenType.ttsimplecomment && !bol;
            space = newline = false;
        }
    }

    /** each statement after the first starts on a line of its own */
    public void separate(TStatementList stmts) {
        for (int k = 1; k < stmts.size(); k++) {
            TSourceToken end = stmts.get(k - 1).getEndToken(), start = stmts.get(k).getStartToken();
            if (end == null || start == null || start.container != end.container || end.posinlist >= start.posinlist) continue;
            boolean broken = false;
            for (int i = end.posinlist; i < start.posinlist && !broken; i++) {
                TSourceToken t = start.container.get(i);
                broken = t.tokenstatus != ETokenStatus.tsdeleted && (text(t).endsWith("\n")
                        || t.tokentype == ETokenType.ttreturn || t.tokentype == ETokenType.ttsimplecomment);
            }
            if (broken) continue;
            for (int i = end.posinlist + 1; i < start.posinlist; i++) {
                if (isSpace(start.container.get(i))) start.container.get(i).tokenstatus = ETokenStatus.tsdeleted;
            }
            start.getTokensBefore().add(0, new Added("\n", ETokenType.ttreturn));
        }
    }

    /** removes the blanks at the end of each printed line */
    public void trimLineEnds() {
        if (list == null) return;
        List<TSourceToken> order = new ArrayList<>(), blanks = new ArrayList<>();
        flatten(list, order);
        for (TSourceToken t : order) {
            String s = t.getReplaceToken() != null ? t.getReplaceToken().astext : t.astext;
            if (s == null || s.isEmpty()) continue;
            if (s.isBlank() && s.indexOf('\n') < 0 && s.indexOf('\r') < 0) {
                if (t.getReplaceToken() == null) blanks.add(t);
                continue;
            }
            if (s.charAt(0) == '\n' || s.charAt(0) == '\r') {
                for (TSourceToken b : blanks) b.tokenstatus = ETokenStatus.tsdeleted;
            }
            blanks.clear();
        }
    }

    /** the tokens of the list in the order the printer prints them */
    private static void flatten(TSourceTokenList list, List<TSourceToken> out) {
        for (int i = 0; i < list.size(); i++) {
            TSourceToken t = list.get(i);
            if (t.tokenstatus == ETokenStatus.tsdeleted) continue;
            flatten(t.getTokensBefore(), out);
            out.add(t);
            flatten(t.getTokensAfter(), out);
        }
    }

    private Mark nextMark(int i) {
        for (int j = i + 1; j < list.size(); j++) {
            TSourceToken t = list.get(j);
            if (isSpace(t) || t.tokentype == ETokenType.ttsimplecomment || t.tokentype == ETokenType.ttbracketedcomment
                    || t.getReplaceToken() instanceof Added) continue;
            Mark m = marks.get(t);
            return m != null && m.newline ? m : null;
        }
        return null;
    }

    private static int target(Mark m, Map<TSourceToken, Integer> cols) {
        Integer c = cols.get(m.anchor);
        return Math.max(0, (c == null ? 0 : c) + m.offset);
    }

    private static boolean isSpace(TSourceToken t) {
        return t.tokentype == ETokenType.ttwhitespace || t.tokentype == ETokenType.ttreturn;
    }

    private static int advance(int col, String s) {
        for (int i = 0; i < s.length(); i++) col = s.charAt(i) == '\n' ? 0 : col + 1;
        return col;
    }

    /** the text the printer prints for t */
    private static String text(TSourceToken t) {
        return t.tokenstatus == ETokenStatus.tsdeleted ? "" : text(t.getTokensBefore()) + own(t);
    }

    /** the text of t or its replacement, then of its tokens after */
    private static String own(TSourceToken t) {
        return (t.getReplaceToken() != null ? t.getReplaceToken().astext : t.astext) + text(t.getTokensAfter());
    }

    private static String text(TSourceTokenList list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) sb.append(text(list.get(i)));
        return sb.toString();
    }
}
