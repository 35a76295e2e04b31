package evriro.gsqlparser.parser;

import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The grammar of queries (SELECT with all its clauses) and DML (INSERT, UPDATE, DELETE, MERGE, UPSERT).
 */
public class TQueryGrammar extends TParserBase {

    TQueryGrammar(TSqlGrammar g) {
        super(g);
    }

    /** builds the tree of stmt from the cursor when stmt is one of this part's statements */
    boolean parse(TCustomSqlStatement stmt) {
        return false;
    }
}
