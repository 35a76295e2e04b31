package evriro.gsqlparser.parser;

import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The grammar of DDL and utility statements.
 */
public class TDDLGrammar extends TParserBase {

    TDDLGrammar(TSqlGrammar g) {
        super(g);
    }

    /** builds the tree of stmt from the cursor when stmt is one of this part's statements */
    boolean parse(TCustomSqlStatement stmt) {
        return false;
    }
}
