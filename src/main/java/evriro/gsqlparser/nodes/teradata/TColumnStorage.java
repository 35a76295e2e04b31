package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Teradata column storage attribute: COMPRESS [value | (values)], NO COMPRESS or
 * COMPRESS USING function.
 */
public class TColumnStorage extends TParseTreeNode {
    private TSourceToken keyword;
    private TParseTreeNode values;

    /** arg1: the first keyword (TSourceToken: COMPRESS or NO) */
    public void init(Object arg1) {
        keyword = (TSourceToken) arg1;
    }

    /** arg1: the first keyword; arg2: the compressed values or the USING function (a node, or null) */
    public void init(Object arg1, Object arg2) {
        init(arg1);
        values = (TParseTreeNode) arg2;
    }

    public TSourceToken getKeyword() {
        return keyword;
    }

    public TParseTreeNode getValues() {
        return values;
    }
}
