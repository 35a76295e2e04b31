/*
 * Scope for an UPDATE statement: it casts the stored statement back to the UPDATE type and
 * resolves names through the inherited lookup.
 */
package evriro.gsqlparser.compiler;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;

public class TUpdateStmtScope extends TStmtScope{

    public TUpdateSqlStatement getStmt() {
        return (TUpdateSqlStatement)stmt;
    }

    public TUpdateStmtScope(TUpdateSqlStatement astNode) {
        super(astNode);
    }

    /**
     * Nested form: the outer scope is set after the base constructor runs.
     */
    public TUpdateStmtScope(TScope enclosingScope, TUpdateSqlStatement astNode) {
        this(astNode);
        this.enclosingScope = enclosingScope;
    }

    public TSymbol resolve(TObjectName objectName){
        return doResolve(objectName);
    }
}
