package evriro.gsqlparser.pp.processor;

import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.pp.para.GFmtOpt;

import java.util.Locale;

/** Sets the case of the keywords (caseKeywords); a keyword used as part of a qualified name is a name and keeps its case. */
public class KeywordCaseProcessor extends AbstractProcessor {

    public KeywordCaseProcessor(GFmtOpt option, Layout layout) {
        super(option, layout);
    }

    @Override
    public void process(TParseTreeNode node) {
        Span s = new Span(node);
        for (int i = 0; i < s.size(); i++) {
            TSourceToken t = s.get(i);
            if (t.tokentype != ETokenType.ttkeyword || s.is(i - 1, ".") || s.is(i + 1, ".")) continue;
            String text = t.getTextBackup() != null ? t.getTextBackup() : t.astext;
            switch (option.caseKeywords) {
                case CoUppercase:
                    text = text.toUpperCase(Locale.ROOT);
                    break;
                case CoLowercase:
                    text = text.toLowerCase(Locale.ROOT);
                    break;
                case CoInitCap:
                    text = text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1).toLowerCase(Locale.ROOT);
                    break;
                default:
                    break;
            }
            t.setTextWithBackup(text);
        }
    }
}
