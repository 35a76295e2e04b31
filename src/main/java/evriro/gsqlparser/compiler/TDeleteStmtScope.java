package evriro.gsqlparser.compiler;

import evriro.gsqlparser.stmt.TDeleteSqlStatement;

/**
 * The scope of a DELETE statement: column names resolve against its target and source tables.
 */
public class TDeleteStmtScope extends TStmtScope {

    public TDeleteStmtScope(TDeleteSqlStatement astNode) {
        super(astNode);
    }

    public TDeleteStmtScope(TScope enclosingScope, TDeleteSqlStatement astNode) {
        super(enclosingScope, astNode);
    }

    public TDeleteSqlStatement getStmt() {
        return (TDeleteSqlStatement) stmt;
    }
}
