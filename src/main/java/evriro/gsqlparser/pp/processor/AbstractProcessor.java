package evriro.gsqlparser.pp.processor;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.pp.para.GFmtOpt;

/** One formatting step over the tokens of a node: it marks the session's layout or edits tokens. */
public abstract class AbstractProcessor {

    protected final GFmtOpt option;
    protected final Layout layout;

    protected AbstractProcessor(GFmtOpt option, Layout layout) {
        this.option = option;
        this.layout = layout;
    }

    public abstract void process(TParseTreeNode node);
}
