package evriro.gsqlparser.parser;

import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The grammar of expressions, names, literals, function calls, data types.
 */
public class TExpressionGrammar extends TParserBase {

    TExpressionGrammar(TSqlGrammar g) {
        super(g);
    }

    /** builds the tree of stmt from the cursor when stmt is one of this part's statements */
    boolean parse(TCustomSqlStatement stmt) {
        return false;
    }
}
