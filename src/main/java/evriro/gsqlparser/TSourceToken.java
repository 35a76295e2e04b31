package evriro.gsqlparser;

/**
 * One token of a script: its text, code, kind, position, the list it sits in, and the chain of
 * tokens it is printed in. The chain starts as the order of the whole-script list; node text
 * edits (TParseTreeNode.setText) relink it, and the printer reads the tokens put before/after it.
 */
public class TSourceToken {

    public String astext;
    public int tokencode;
    public ETokenType tokentype = ETokenType.ttunknown;
    public ETokenStatus tokenstatus = ETokenStatus.tsoriginal;
    public long lineNo = -1;
    public long columnNo = -1;
    /** char offset of the token in the script text */
    public long offset = -1;
    /** index in container, -1 when not in a list */
    public int posinlist = -1;
    /** the whole-script token list, shared by all statements */
    public TSourceTokenList container;
    /** the statement this token belongs to, set by the parser */
    public TCustomSqlStatement stmt;

    private String textBackup;
    private int dbObjType;
    private TSourceToken prevTokenInChain, nextTokenInChain;
    private TSourceTokenList tokensBefore, tokensAfter;
    private TSourceToken replaceToken;

    public TSourceToken() {
        this("");
    }

    public TSourceToken(String text) {
        astext = text;
    }

    public boolean isnonsolidtoken() {
        switch (tokentype) {
            case ttwhitespace:
            case ttreturn:
            case ttsimplecomment:
            case ttbracketedcomment:
                return true;
            default:
                return false;
        }
    }

    public TSourceToken nextSolidToken() {
        return container == null ? null : container.nextsolidtoken(this, 1, false);
    }

    public TSourceToken prevSolidToken() {
        return container == null ? null : container.nextsolidtoken(this, -1, false);
    }

    /** a token with this text (case-insensitive) within range solid tokens, right when range > 0 */
    public TSourceToken searchToken(String text, int range) {
        return container == null ? null : container.searchToken(0, text, this, range);
    }

    /** length of the opening delimiter of a quoted token: 1 for '..', "..", [..], `..`; n for $tag$ */
    public int getQuoteSymbolLength() {
        String s = astext;
        if (s == null || s.length() == 0) return 0;
        char c = s.charAt(0);
        if (c == '$') {
            int i = s.indexOf('$', 1);
            return i < 0 ? 0 : i + 1;
        }
        if ((c == 'q' || c == 'Q') && s.length() > 3 && s.charAt(1) == '\'') return 3;
        if ((c == 'n' || c == 'N' || c == 'e' || c == 'E' || c == 'b' || c == 'B' || c == 'x' || c == 'X')
                && s.length() > 2 && s.charAt(1) == '\'') return 2;
        if (c == '\'' || c == '"' || c == '[' || c == '`') return 1;
        return 0;
    }

    /** the text inside the quotes: 'a' gives a, $$ b $$ gives " b ", q'[c]' gives c */
    public String getQuotedString() {
        String s = astext;
        int n = getQuoteSymbolLength();
        if (n == 0 || s.length() < 2 * n) return s;
        int close = n;
        if (s.charAt(0) == 'q' || s.charAt(0) == 'Q') close = 2;
        else if (n == 2 && s.charAt(0) != '$') close = 1;
        if (s.length() - close < n) return s;
        return s.substring(n, s.length() - close);
    }

    public void setTextWithBackup(String text) {
        if (textBackup == null) textBackup = astext;
        astext = text;
    }

    public String getTextBackup() {
        return textBackup;
    }

    public TSourceToken getNextTokenInChain() {
        return nextTokenInChain;
    }

    public TSourceToken getPrevTokenInChain() {
        return prevTokenInChain;
    }

    /** links b after a */
    public static void concatInChain(TSourceToken a, TSourceToken b) {
        if (a != null) a.nextTokenInChain = b;
        if (b != null) b.prevTokenInChain = a;
    }

    /** takes the token out of its chain; its neighbours are linked to each other */
    public void removeFromChain() {
        if (prevTokenInChain != null) prevTokenInChain.nextTokenInChain = nextTokenInChain;
        if (nextTokenInChain != null) nextTokenInChain.prevTokenInChain = prevTokenInChain;
        prevTokenInChain = null;
        nextTokenInChain = null;
        tokenstatus = ETokenStatus.tsdeleted;
    }

    public TSourceTokenList getTokensBefore() {
        if (tokensBefore == null) tokensBefore = new TSourceTokenList();
        return tokensBefore;
    }

    public TSourceTokenList getTokensAfter() {
        if (tokensAfter == null) tokensAfter = new TSourceTokenList();
        return tokensAfter;
    }

    public TSourceToken getReplaceToken() {
        return replaceToken;
    }

    public void setReplaceToken(TSourceToken replaceToken) {
        this.replaceToken = replaceToken;
    }

    public int getDbObjType() {
        return dbObjType;
    }

    public void setDbObjType(int dbObjType) {
        this.dbObjType = dbObjType;
    }

    @Override
    public String toString() {
        return astext;
    }
}
