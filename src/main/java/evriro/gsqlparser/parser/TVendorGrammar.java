package evriro.gsqlparser.parser;

import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The grammar of each vendor's own statements.
 */
public class TVendorGrammar extends TParserBase {

    TVendorGrammar(TSqlGrammar g) {
        super(g);
    }

    /** builds the tree of stmt from the cursor when stmt is one of this part's statements */
    boolean parse(TCustomSqlStatement stmt) {
        return false;
    }
}
