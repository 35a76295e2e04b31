package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TSourceToken;

/**
 * A literal: a string, an integer or a real number (or another literal of unknown type), held as
 * its value token.
 */
public class TConstant extends TParseTreeNode {

    private ELiteralType literalType = ELiteralType.unknownType;
    private TSourceToken valueToken;

    public TConstant() {
    }

    public TConstant(ELiteralType literalType, TSourceToken valueToken) {
        init(literalType, valueToken);
    }

    /** the value token; the literal type follows from the token (string, integer or real) */
    @Override
    public void init(Object value) {
        TSourceToken st = (TSourceToken) value;
        init(literalTypeOf(st), st);
    }

    /** the literal type (ELiteralType) and the value token */
    @Override
    public void init(Object type, Object value) {
        literalType = type == null ? ELiteralType.unknownType : (ELiteralType) type;
        valueToken = (TSourceToken) value;
        if (getStartToken() == null) setStartToken(valueToken);
        if (getEndToken() == null) setEndToken(valueToken);
    }

    /** string for quoted text, float for a number with a point or an exponent, number for an integer */
    static ELiteralType literalTypeOf(TSourceToken st) {
        if (st == null) return ELiteralType.unknownType;
        String s = st.astext == null ? "" : st.astext;
        if (st.tokentype == ETokenType.ttsqstring || st.tokencode == 262 || (s.endsWith("'") && s.indexOf('\'') < 2))
            return ELiteralType.etString;
        boolean digits = !s.isEmpty() && (Character.isDigit(s.charAt(0)) || (s.length() > 1 && s.charAt(0) == '.'));
        if (st.tokentype == ETokenType.ttnumber || st.tokencode == 261 || st.tokencode == 263 || digits) {
            return (st.tokencode == 261 || s.contains(".") || (!s.startsWith("0x") && (s.contains("e") || s.contains("E"))))
                    ? ELiteralType.etFloat : ELiteralType.etNumber;
        }
        return ELiteralType.unknownType;
    }

    public ELiteralType getLiteralType() {
        return literalType;
    }

    public TSourceToken getValueToken() {
        return valueToken;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
