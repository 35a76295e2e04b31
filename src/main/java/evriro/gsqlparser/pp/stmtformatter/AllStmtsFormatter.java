package evriro.gsqlparser.pp.stmtformatter;

import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.pp.output.OutputConfig;
import evriro.gsqlparser.pp.output.OutputConfigFactory;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.processor.Layout;

/** The steps of a format session that work on the whole statement list. */
public class AllStmtsFormatter {

    private final GFmtOpt option;
    private final Layout layout;
    OutputConfig outputConfig;

    AllStmtsFormatter(GFmtOpt option, Layout layout) {
        this.option = option;
        this.layout = layout;
    }

    /**
     * Starts the layout afresh on the statements' token list, puts each statement on a line of its
     * own and makes the session's output config.
     */
    public void beforeFormat(TStatementList stmts) {
        if (stmts == null || stmts.size() == 0 || stmts.get(0).getStartToken() == null) {
            layout.reset(null);
            return;
        }
        layout.reset(stmts.get(0).getStartToken().container);
        layout.separate(stmts);
        outputConfig = OutputConfigFactory.getOutputConfig(option, stmts.get(0).dbvendor);
    }

    /** writes the layout the statement formatters marked into the token list */
    public void doFormat(TStatementList stmts) {
        layout.render();
    }

    /** removes the blanks left at line ends */
    public void afterFormat(TStatementList stmts) {
        layout.trimLineEnds();
    }
}
