package evriro.gsqlparser.pp.para;

import evriro.gsqlparser.pp.para.styleenums.TAlignStyle;
import evriro.gsqlparser.pp.para.styleenums.TCaseOption;
import evriro.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

/**
 * The formatting options. Make one with GFmtOptFactory.newInstance(), which gives the defaults
 * below and a new sessionId.
 */
public class GFmtOpt {

    /** the format session whose formatters and layout FormatterFactory keeps until clearAllObject */
    public final String sessionId;

    /** comments become spaces before formatting, except hints that start with "/*+" */
    public boolean removeComment = false;

    /** each output line starts with its number */
    public boolean linenumberEnabled = false;

    /** AsStacked puts each argument of a function call with two or more arguments on its own line */
    public TAlignStyle parametersStyle = TAlignStyle.AsWrapped;

    /** where the comma goes when stacked arguments break: at the line end or before the next argument */
    public TLinefeedsCommaOption parametersComma = TLinefeedsCommaOption.LfAfterComma;

    /**
     * With stacked arguments: true puts the first argument on a new line and the closing
     * parenthesis on its own line under the function name; false keeps both beside the arguments.
     */
    public boolean beStyleFunctionRightBEOnNewline = true;

    /** case of keywords: upper, lower, initial capital or as written */
    public TCaseOption caseKeywords = TCaseOption.CoUppercase;

    /** true keeps WHEN ... THEN of a CASE on one line; false puts THEN on its own line under WHEN */
    public boolean caseWhenThenInSameLine = false;

    GFmtOpt(String sessionId) {
        this.sessionId = sessionId;
    }
}
