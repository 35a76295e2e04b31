/*
 * Pairs a token with a piece of text in two public fields.
 */
package evriro.gsqlparser;

class TokenAndText {
    public TSourceToken lastToken = null;
    public String text = null;

    public TokenAndText(TSourceToken lastToken, String text) {
        this.lastToken = lastToken;
        this.text = text;
    }

}
