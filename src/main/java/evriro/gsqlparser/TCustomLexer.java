package evriro.gsqlparser;

/**
 * Table-driven lexer runtime: the input buffer, the match stack that yylex fills while it walks
 * the DFA of the subclass, start states, the literal buffer, and the position (offset, line,
 * column) of each token. Start state 2 is normal text, 4 a comment, 6 a "quoted" identifier,
 * 8 a 'string', 10 a q'[...]' literal; each state s has a line-start twin s + 1.
 */
abstract class TCustomLexer {

    static final int keyword_type_reserved = 1;
    static final int keyword_type_identifier = 2;
    static final int keyword_type_column = 4;

    EDbVendor dbvendor;

    /** the text of the current match, or of the literal when a token closes */
    String yylvalstr;
    int yytextlen;
    int yystate;
    int yytablechar;
    int yyretval;
    boolean yydone;
    boolean yyreject;

    StringBuilder literalbuf = new StringBuilder();
    int literallen;
    int xcdepth;
    /** set while a SQL*Plus command line is scanned: literals end at the line end */
    boolean insqlpluscmd;
    int nchars, slashstar, dashdash;
    char dummych1, dummych2;

    private String input = "";
    private int pos;
    private int yysstate = 2;
    private int yytextstart;
    private char yyactchar;
    private char[] yytext = new char[256];
    private int[] yymatchrule = new int[64], yymatchlen = new int[64];
    private int yynmatch;
    private int[] yymarklen = new int[8];
    private long line = 1, column = 1;

    /** offsets [tokenstart, tokenend), 1-based line and column of the last token nexttoken() gave */
    int tokenstart, tokenend;
    long tokenline = 1, tokencolumn = 1;

    public abstract boolean canBeColumnName(int tokencode);

    public abstract int iskeyword(String str);

    public abstract int getkeywordvalue(String keyword);

    abstract int yylex();

    abstract void yyaction(int yyruleno);

    /** sets the text to scan and starts at its beginning in state 2 */
    void setinput(String text) {
        input = text == null ? "" : text;
        pos = 0;
        line = 1;
        column = 1;
        tokenstart = tokenend = 0;
        tokenline = tokencolumn = 1;
        insqlpluscmd = false;
        yyclear();
    }

    /**
     * Scans the next token and sets tokenstart/tokenend/tokenline/tokencolumn; returns its code,
     * 0 at the end of the input. Text left in an unclosed literal or comment at the end comes
     * back as one 274 token.
     */
    int nexttoken() {
        tokenstart = pos;
        tokenline = line;
        tokencolumn = column;
        int code = yylex();
        if (code == 0 && pos > tokenstart) code = 274;
        tokenend = pos;
        advance(tokenstart, pos);
        return code;
    }

    /** continues scanning at offset (not before the last token's start), in state 2 */
    void setpos(int offset) {
        line = tokenline;
        column = tokencolumn;
        advance(tokenstart, offset);
        pos = Math.min(offset, input.length());
        tokenend = pos;
        yyclear();
    }

    private void advance(int from, int to) {
        for (int i = from; i < to && i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '\n' || (c == '\r' && (i + 1 >= input.length() || input.charAt(i + 1) != '\n'))) {
                line++;
                column = 1;
            } else {
                column++;
            }
        }
    }

    /** begins a match: the start state, or its twin at the beginning of a line */
    void yynew() {
        boolean bol = pos == 0 || input.charAt(pos - 1) == '\n' || input.charAt(pos - 1) == '\r';
        yystate = yysstate + (bol ? 1 : 0);
        yytextstart = pos;
        yytextlen = 0;
        yynmatch = 0;
        yydone = false;
        yyreject = false;
    }

    void yyscan() {
        yyactchar = get_char();
        if (yytextlen == yytext.length) yytext = java.util.Arrays.copyOf(yytext, yytextlen * 2);
        yytext[yytextlen++] = yyactchar;
    }

    void totablechar() {
        yytablechar = yyactchar > 255 ? 256 : yyactchar;
    }

    /** records the match length at trailing-context mark n */
    void yymark(int n) {
        if (n >= yymarklen.length) yymarklen = java.util.Arrays.copyOf(yymarklen, n + 8);
        yymarklen[n] = yytextlen;
    }

    /** records that rule matches the text scanned so far */
    void yymatch(int rule) {
        if (yynmatch == yymatchrule.length) {
            yymatchrule = java.util.Arrays.copyOf(yymatchrule, yynmatch * 2);
            yymatchlen = java.util.Arrays.copyOf(yymatchlen, yynmatch * 2);
        }
        yymatchrule[yynmatch] = rule;
        yymatchlen[yynmatch++] = yytextlen;
    }

    /**
     * Takes the last recorded match (the longest; of equal length the lowest rule, which yylex
     * records last), gives back the chars scanned past it and returns its rule, or -1 after giving
     * back every scanned char.
     */
    int yyfind() {
        if (yynmatch == 0) {
            yyless(0);
            return -1;
        }
        yynmatch--;
        yyless(yymatchlen[yynmatch]);
        return yymatchrule[yynmatch];
    }

    /** no rule matched: consumes one char into the token; false at the end of the input */
    boolean yydefault() {
        if (pos >= input.length()) return false;
        pos++;
        return true;
    }

    boolean yywrap() {
        return pos >= input.length();
    }

    void yyclear() {
        yysstate = 2;
        yytextlen = 0;
        yynmatch = 0;
        startlit();
        xcdepth = 0;
    }

    void returni(int n) {
        yyretval = n;
        yydone = true;
    }

    void returnc(char c) {
        yyretval = c;
        yylvalstr = String.valueOf(c);
        yydone = true;
    }

    String getyytext() {
        return new String(yytext, 0, yytextlen);
    }

    /** keeps the first n chars of the match and gives back the rest */
    void yyless(int n) {
        pos = yytextstart + n;
        yytextlen = n;
    }

    void start(int s) {
        yysstate = s;
    }

    int getyysstate() {
        return yysstate;
    }

    void startlit() {
        literalbuf.setLength(0);
        literallen = 0;
    }

    void addlit(String s, int n) {
        literalbuf.append(s, 0, Math.min(n, s.length()));
        literallen = literalbuf.length();
    }

    void addlitchar(char c) {
        literalbuf.append(c);
        literallen = literalbuf.length();
    }

    String litbufdup() {
        return literalbuf.toString();
    }

    void setlengthofliteralbuf(int n) {
        if (n < literalbuf.length()) literalbuf.setLength(n);
        literallen = literalbuf.length();
    }

    /** the next input char, 0 past the end (which still counts for unget_char) */
    char get_char() {
        return pos++ < input.length() ? input.charAt(pos - 1) : 0;
    }

    void unget_char(char c) {
        if (pos > 0) pos--;
    }

    /** chars that keep a trailing + or - on an operator run */
    boolean isopchar(char c) {
        return "~!@#^&|`?%".indexOf(c) >= 0;
    }

    /** chars that the lexer gives as a token of their own, with the char as the code */
    boolean isselfchar(char c) {
        return ",()[]{};.:+-*/%^<>=?~!&|@#".indexOf(c) >= 0;
    }

    boolean charinarray(char c, char[] a) {
        for (char x : a) if (x == c) return true;
        return false;
    }
}
