/*
 * Turns a rule file into the lexer table text. Each rule's regex is parsed by recursive descent
 * (alt, seq, atom, ch) into one NFA shared by all rules, held in four parallel static lists, with
 * re and p as the current pattern and cursor. main then runs a subset construction from every
 * start state and its twin, merges duplicate DFA states, and prints 1-based index tables followed
 * by the keyword codes.
 */
import java.nio.file.*;
import java.util.*;

/**
 * Writes the lexer table that TLexerOracle.inittable() reads, from a rule source:
 *   name = regex            a macro, used as {name}
 *   N <s,s..> regex         rule N (1, 2, ... in order), active in start states s (twin s+1 too)
 *   %keywords               then words: WORD, WORD=code, a trailing * marks a reserved word
 * Regex: chars, \n \t \r \f \v \xHH \U (every char above 255) \c, [..] [^..] classes, ., ( ) | * + ?.
 * Run: java tools/lexer/LexTableGen.java tools/lexer/oracle_lex.rules > oracle_lex_table.txt
 */
public class LexTableGen {
    /**
     * Alphabet size: codes 0 to 255 plus 256, the code \U stands for.
     */
    static final int NC = 257;
    static List<BitSet> edgeSet = new ArrayList<>();   // per NFA state: chars of its edge, null = none
    /**
     * Target of the state's single character edge, -1 when it has none.
     */
    static List<Integer> edgeTo = new ArrayList<>();
    /**
     * Epsilon successors of each state.
     */
    static List<List<Integer>> eps = new ArrayList<>();
    /**
     * Rule number accepted at a state, 0 for none.
     */
    static List<Integer> accept = new ArrayList<>();
    static String re;
    static int p;

    /**
     * Appends one entry to each of the four lists, so an index is valid in all of them, and
     * returns that index.
     */
    static int state() {
        edgeSet.add(null); edgeTo.add(-1); eps.add(new ArrayList<>()); accept.add(0);
        return eps.size() - 1;
    }

    // each fragment is {start, end}
    static int[] alt() {
        // For a|b a new start gets epsilon edges to both branches and both ends lead to a new end,
        // so a|b|c nests left to right.
        int[] a = seq();
        while (p < re.length() && re.charAt(p) == '|') {
            p++;
            int[] b = seq();
            int s = state(), e = state();
            eps.get(s).add(a[0]); eps.get(s).add(b[0]); eps.get(a[1]).add(e); eps.get(b[1]).add(e);
            a = new int[]{s, e};
        }
        return a;
    }

    static int[] seq() {
        // An empty sequence returns {s, s} and matches the empty string; parsing stops at | or )
        // and leaves it to the caller.
        int s = state(), e = s;
        while (p < re.length() && re.charAt(p) != '|' && re.charAt(p) != ')') {
            int[] f = atom();
            // Each postfix operator wraps the fragment in a new start and end. The bypass edge
            // (for * and ?) allows zero matches and the back edge (for * and +) allows repeats;
            // a*? wraps twice.
            while (p < re.length() && "*+?".indexOf(re.charAt(p)) >= 0) {
                char op = re.charAt(p++);
                int fs = state(), fe = state();
                eps.get(fs).add(f[0]); eps.get(f[1]).add(fe);
                if (op != '+') eps.get(fs).add(fe);
                if (op != '?') eps.get(f[1]).add(f[0]);
                f = new int[]{fs, fe};
            }
            eps.get(e).add(f[0]);
            e = f[1];
        }
        return new int[]{s, e};
    }

    static int[] atom() {
        char c = re.charAt(p++);
        if (c == '(') {
            int[] f = alt();
            // Skips the closing parenthesis that alt stopped at.
            p++;
            return f;
        }
        BitSet set = new BitSet(NC);
        // Covers codes 1 to 256 except newline, so code 0 is never matched.
        if (c == '.') { set.set(1, NC); set.clear('\n'); }
        else if (c == '[') {
            boolean neg = re.charAt(p) == '^';
            if (neg) p++;
            while (re.charAt(p) != ']') {
                BitSet one = ch();
                // A range takes the single bit of each end from ch, so a-c sets 97 to 99
                // inclusive; a - just before ] is a literal.
                if (re.charAt(p) == '-' && re.charAt(p + 1) != ']') {
                    p++;
                    set.set(one.nextSetBit(0), ch().nextSetBit(0) + 1);
                } else set.or(one);
            }
            p++;
            // Negation flips over 1 to 256, so [^a] holds every code but 0 and 97.
            if (neg) { set.flip(1, NC); }
        } else { p--; set = ch(); }
        int s = state(), e = state();
        edgeSet.set(s, set); edgeTo.set(s, e);
        return new int[]{s, e};
    }

    static BitSet ch() {
        BitSet b = new BitSet(NC);
        char c = re.charAt(p++);
        // An unknown escape such as \. gives the character itself; \x41 reads two hex digits and
        // gives 65.
        if (c == '\\') {
            c = re.charAt(p++);
            switch (c) {
                case 'n': c = '\n'; break;
                case 't': c = '\t'; break;
                case 'r': c = '\r'; break;
                case 'f': c = '\f'; break;
                case 'v': c = 11; break;
                case 'U': c = 256; break;
                case 'x': c = (char) Integer.parseInt(re.substring(p, p + 2), 16); p += 2; break;
                default:
            }
        }
        b.set(c);
        return b;
    }

    /**
     * Grows s in place with every state reachable by epsilon edges and returns the same set.
     */
    static BitSet closure(BitSet s) {
        Deque<Integer> work = new ArrayDeque<>();
        s.stream().forEach(work::push);
        while (!work.isEmpty()) for (int t : eps.get(work.pop())) if (!s.get(t)) { s.set(t); work.push(t); }
        return s;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> macros = new HashMap<>();
        Map<Integer, BitSet> starts = new TreeMap<>();   // start state -> NFA start states of its rules
        List<String> keywords = new ArrayList<>();
        boolean inKeywords = false;
        int rule = 0;
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            String t = line.trim();
            // Blank and # lines are skipped; after %keywords every line holds only words, so
            // keywords must come last.
            if (t.isEmpty() || t.startsWith("#")) continue;
            if (inKeywords) { keywords.addAll(Arrays.asList(t.split("\\s+"))); continue; }
            if (t.equals("%keywords")) { inKeywords = true; continue; }
            if (Character.isDigit(t.charAt(0))) {
                String[] f = t.split("\\s+", 3);
                // Rules must be numbered 1, 2, 3 in file order.
                if (Integer.parseInt(f[0]) != ++rule) throw new IllegalStateException("rule " + f[0]);
                re = f[2];
                // Expands until nothing changes, so macros may use other macros; the parentheses
                // make {d}+ repeat the whole macro.
                for (String prev = null; !re.equals(prev); ) {
                    prev = re;
                    for (Map.Entry<String, String> m : macros.entrySet()) re = re.replace("{" + m.getKey() + "}", "(" + m.getValue() + ")");
                }
                p = 0;
                int[] fr = alt();
                // A stray ) stops the parse early and ends up here.
                if (p != re.length()) throw new IllegalStateException("rule " + rule + " at " + p);
                accept.set(fr[1], rule);
                // <0,2> adds the rule's NFA start to the sets of start states 0 and 2.
                for (String s : f[1].replaceAll("[<>]", "").split(","))
                    starts.computeIfAbsent(Integer.parseInt(s), k -> new BitSet()).set(fr[0]);
            } else {
                int i = t.indexOf('=');
                macros.put(t.substring(0, i).trim(), t.substring(i + 1).trim());
            }
        }
        // DFA states 0 .. 2n-1 are the start states (each with its line-start twin), then the rest
        List<BitSet> dstates = new ArrayList<>();
        Map<BitSet, Integer> index = new HashMap<>();
        // The highest start state plus 2 covers its twin: starts 0 and 2 give DFA starts 0 to 3,
        // and s & ~1 maps twin 3 to the set of 2.
        int nstart = starts.isEmpty() ? 0 : ((TreeMap<Integer, BitSet>) starts).lastKey() + 2;
        for (int s = 0; s < nstart; s++) dstates.add(closure((BitSet) starts.getOrDefault(s & ~1, new BitSet()).clone()));
        List<Integer> matches = new ArrayList<>(), ml = new ArrayList<>(), mh = new ArrayList<>();
        List<Integer> tl = new ArrayList<>(), th = new ArrayList<>(), tint = new ArrayList<>();
        List<String> trans = new ArrayList<>();
        Map<String, Integer> seen = new HashMap<>();
        // dstates grows inside the loop, which serves as the construction's work list.
        for (int d = 0; d < dstates.size(); d++) {
            BitSet set = dstates.get(d);
            int best = 0;
            // The lowest accepted rule number wins, so the earlier rule takes priority on equal
            // matches.
            for (int n = set.nextSetBit(0); n >= 0; n = set.nextSetBit(n + 1))
                if (accept.get(n) > 0 && (best == 0 || accept.get(n) < best)) best = accept.get(n);
            Map<Integer, StringBuilder> byTarget = new TreeMap<>();
            // Characters leading to the same DFA target are grouped and joined with double commas,
            // such as 97,,98.
            for (int c = 0; c < NC; c++) {
                BitSet to = new BitSet();
                for (int n = set.nextSetBit(0); n >= 0; n = set.nextSetBit(n + 1))
                    if (edgeSet.get(n) != null && edgeSet.get(n).get(c)) to.set(edgeTo.get(n));
                if (to.isEmpty()) continue;
                closure(to);
                Integer target = index.get(to);
                if (target == null) { target = dstates.size(); dstates.add(to); index.put(to, target); }
                StringBuilder sb = byTarget.computeIfAbsent(target, k -> new StringBuilder());
                sb.append(sb.length() > 0 ? ",," : "").append(c);
            }
            // a state equal to an earlier one (a line-start twin) shares its match and records
            Integer same = seen.putIfAbsent(best + " " + byTarget, d);
            if (same != null) {
                ml.add(ml.get(same)); mh.add(mh.get(same)); tl.add(tl.get(same)); th.add(th.get(same));
                continue;
            }
            if (best > 0) matches.add(best);
            // The ranges are 1-based into yym; with no match ml is one past mh, an empty range.
            // The first accepting state gets 1..1, and a following non-accepting one gets 2..1.
            ml.add(matches.size() + (best > 0 ? 0 : 1));
            mh.add(matches.size());
            // tl..th is the state's 1-based range in yyt, and tint gives each transition's target.
            tl.add(trans.size() + 1);
            for (Map.Entry<Integer, StringBuilder> e : byTarget.entrySet()) { trans.add(e.getValue().toString()); tint.add(e.getKey()); }
            th.add(trans.size());
        }
        int n = dstates.size();
        StringBuilder out = new StringBuilder();
        out.append("yynmarks=   0;\nyynmatches= ").append(matches.size()).append(";\nyyntrans=   ").append(trans.size())
           .append(";\nyynstates=  ").append(n).append(";\nyyk =\n0\n<end>\n");
        // A leading 0 shifts the list so the 1-based indexes in ml and mh line up.
        matches.add(0, 0);
        section(out, "yym", matches);
        section(out, "yykl", Collections.nCopies(n, 1));
        section(out, "yykh", Collections.nCopies(n, 0));
        section(out, "yyml", ml);
        section(out, "yymh", mh);
        section(out, "yytl", tl);
        section(out, "yyth", th);
        tint.add(0, 0);
        section(out, "yytint", tint);
        out.append("yyt =\n0\n");
        for (String t : trans) out.append(t).append('\n');
        out.append("<end>\nkeywordsvalue =\n");
        // codes: the fixed ones as given, every other keyword the next free code from 300
        Set<Integer> used = new HashSet<>();
        // Fixed codes are collected first so automatic ones skip them: A=300 then B gives B 301.
        for (String k : keywords) if (k.contains("=")) used.add(Integer.parseInt(k.replace("*", "").split("=")[1]));
        int next = 300;
        for (String k : keywords) {
            // Reserved words, marked by a trailing *, get flags 1; other words get 6.
            int flags = k.endsWith("*") ? 1 : 6;
            String[] f = k.replace("*", "").split("=");
            int code;
            if (f.length > 1) code = Integer.parseInt(f[1]);
            else { while (used.contains(next)) next++; code = next++; }
            out.append(f[0].toUpperCase()).append('=').append(code).append('=').append(flags).append('\n');
        }
        out.append("<end>\n");
        System.out.print(out);
    }

    static void section(StringBuilder out, String name, List<Integer> v) {
        out.append(name).append(" =\n");
        // Writes 20 values per line separated by commas; an empty list writes only the header and
        // <end>.
        for (int i = 0; i < v.size(); i++) out.append(v.get(i)).append(i % 20 == 19 || i == v.size() - 1 ? "\n" : ",");
        out.append("<end>\n");
    }
}
