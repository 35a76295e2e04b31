package evriro.gsqlparser.parser;

import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The grammar of procedural SQL: blocks, routines, triggers, control flow, cursors, dynamic SQL.
 */
public class TProcedureGrammar extends TParserBase {

    TProcedureGrammar(TSqlGrammar g) {
        super(g);
    }

    /** builds the tree of stmt from the cursor when stmt is one of this part's statements */
    boolean parse(TCustomSqlStatement stmt) {
        return false;
    }
}
