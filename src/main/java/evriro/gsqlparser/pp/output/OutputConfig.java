package evriro.gsqlparser.pp.output;

import evriro.gsqlparser.TSourceToken;

/**
 * Renders tokens as plain SQL text. With line numbers, each line starts with its number, so one
 * config serves one printing.
 */
public class OutputConfig {

    private final boolean lineNumbers;
    private int line = 0;
    private boolean lineStart = true;

    public OutputConfig(boolean lineNumbers) {
        this.lineNumbers = lineNumbers;
    }

    public CharSequence renderHighlightingElement(TSourceToken token) {
        String text = token.astext == null ? "" : token.astext;
        if (!lineNumbers) return text;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (lineStart) sb.append(String.format("%4d  ", ++line));
            sb.append(text.charAt(i));
            lineStart = text.charAt(i) == '\n';
        }
        return sb;
    }
}
