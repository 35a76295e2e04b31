package evriro.gsqlparser.pp.processor;

import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.para.styleenums.TAlignStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * With parametersStyle AsStacked, puts each argument of a call with two or more arguments on a
 * line of its own, the commas placed as parametersComma says; beStyleFunctionRightBEOnNewline
 * also moves the first argument to a new line and the closing parenthesis under the function
 * name. Type sizes such as (10, 2) stay as they are. AsWrapped leaves the arguments in line.
 */
public class FunctionParamProcessor extends AbstractProcessor {

    public FunctionParamProcessor(GFmtOpt option, Layout layout) {
        super(option, layout);
    }

    @Override
    public void process(TParseTreeNode node) {
        if (option.parametersStyle != TAlignStyle.AsStacked) return;
        Span s = new Span(node);
        for (int i = 0; i < s.size(); i++) {
            if (!s.call(i) || layout.isNotCall(s.get(i))) continue;
            int close = s.close(i, s.size() - 1);
            List<Integer> commas = new ArrayList<>();
            boolean numbers = true;
            for (int j = i + 1; j < close; j++) {
                if (s.is(j, "(")) j = s.close(j, close);
                if (s.is(j, ",")) commas.add(j);
                else numbers &= s.get(j).tokentype == ETokenType.ttnumber;
            }
            if (commas.isEmpty() || numbers) continue;
            int n = i - 1;
            while (n >= 2 && s.is(n - 1, ".")) n -= 2;
            TSourceToken name = s.get(n), anchor = s.get(i + 1);
            int offset = 0;
            if (option.beStyleFunctionRightBEOnNewline) {
                layout.breakBefore(anchor, name, 2);
                layout.breakBefore(s.get(close), name, 0);
                anchor = name;
                offset = 2;
            }
            for (int c : commas) layout.item(s.get(c), s.get(c + 1), anchor, offset, option.parametersComma);
        }
    }
}
