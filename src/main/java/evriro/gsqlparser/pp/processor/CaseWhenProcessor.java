package evriro.gsqlparser.pp.processor;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.pp.para.GFmtOpt;

/**
 * Lays out CASE expressions: each WHEN and the ELSE on a line of its own, indented under CASE, and
 * END under CASE; THEN stays beside its WHEN (caseWhenThenInSameLine) or goes on the next line,
 * indented under the WHEN.
 */
public class CaseWhenProcessor extends AbstractProcessor {

    public CaseWhenProcessor(GFmtOpt option, Layout layout) {
        super(option, layout);
    }

    @Override
    public void process(TParseTreeNode node) {
        Span s = new Span(node);
        for (int i = 0; i < s.size(); i++) {
            if (!"CASE".equals(s.word(i)) || "END".equals(s.word(i - 1))) continue;
            TSourceToken kase = s.get(i), when = null;
            int depth = 0;
            for (int j = i + 1; j < s.size(); j++) {
                if (s.is(j, "(")) {
                    j = s.close(j, s.size() - 1);
                    continue;
                }
                if (s.is(j, ")")) break;
                String w = s.word(j);
                if ("CASE".equals(w)) {
                    depth++;
                } else if ("END".equals(w)) {
                    if (depth-- == 0) {
                        layout.breakBefore(s.get(j), kase, 0);
                        break;
                    }
                } else if (depth == 0 && ("WHEN".equals(w) || "ELSE".equals(w))) {
                    when = s.get(j);
                    layout.breakBefore(when, kase, 2);
                } else if (depth == 0 && "THEN".equals(w) && !option.caseWhenThenInSameLine) {
                    layout.breakBefore(s.get(j), when, 2);
                }
            }
        }
    }
}
