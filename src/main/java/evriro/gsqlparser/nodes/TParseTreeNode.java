package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETokenStatus;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;

/**
 * Base of every parse tree node. The grammar creates a node through TNodeFactory and hands it its
 * parts with init(...); doParse links what the node holds to the statement; accept and
 * acceptChildren walk it with a visitor; toString gives the node's source text, the tokens from
 * the start token to the end token along the token chain.
 */
public class TParseTreeNode {

    public EDbVendor dbvendor;

    /** text edits of nodes relink the token chain instead of the script's token list */
    public static boolean doubleLinkedTokenListToString = false;

    private TSourceToken startToken, endToken;
    private TGSqlParser gsqlparser;
    private int nodeType;

    public TParseTreeNode() {
    }

    public void init(Object arg1) {
    }

    public void init(Object arg1, Object arg2) {
    }

    public void init(Object arg1, Object arg2, Object arg3) {
    }

    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
    }

    public void init(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    }

    public void init(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public TSourceToken getStartToken() {
        return startToken;
    }

    public TSourceToken getEndToken() {
        return endToken;
    }

    public void setStartToken(TSourceToken startToken) {
        this.startToken = startToken;
    }

    public void setEndToken(TSourceToken endToken) {
        this.endToken = endToken;
    }

    public void setStartToken(TParseTreeNode node) {
        if (node != null) this.startToken = node.getStartToken();
    }

    public void setEndToken(TParseTreeNode node) {
        if (node != null) this.endToken = node.getEndToken();
    }

    public TGSqlParser getGsqlparser() {
        return gsqlparser;
    }

    public void setGsqlparser(TGSqlParser gsqlparser) {
        this.gsqlparser = gsqlparser;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    /** the node's text becomes text, one new token in the chain in place of the old ones */
    public void setText(String text) {
        TSourceToken st = new TSourceToken(text);
        setText(st, st);
    }

    /** the chain from start to end takes the place of the node's tokens */
    public void setText(TSourceToken start, TSourceToken end) {
        TSourceToken prev = startToken == null ? null : startToken.getPrevTokenInChain();
        TSourceToken next = endToken == null ? null : endToken.getNextTokenInChain();
        if (prev != null) TSourceToken.concatInChain(prev, start);
        if (next != null) TSourceToken.concatInChain(end, next);
        startToken = start;
        endToken = end;
    }

    /** takes the node's tokens, and extraToken when given, out of the chain */
    public void removeAllMyTokensFromTokenList(TSourceToken extraToken) {
        TSourceToken st = startToken;
        while (st != null) {
            TSourceToken next = st.getNextTokenInChain();
            boolean last = (st == endToken);
            st.removeFromChain();
            if (last) break;
            st = next;
        }
        if (extraToken != null) extraToken.removeFromChain();
    }

    @Override
    public String toString() {
        if (startToken == null || endToken == null) return null;
        StringBuilder sb = new StringBuilder();
        TSourceToken st = startToken;
        while (st != null) {
            if (st.tokenstatus != ETokenStatus.tsdeleted) sb.append(st.astext);
            if (st == endToken) break;
            st = st.getNextTokenInChain();
        }
        return sb.toString();
    }
}
