/*
 * Scope for a SELECT subquery, named after the statement's type, keeping the statement as both
 * context and subquery; the two-argument form also links an enclosing scope.
 */
package evriro.gsqlparser.compiler;

import evriro.gsqlparser.stmt.TSelectSqlStatement;

public class TSubQueryScope extends TScope {
    TSelectSqlStatement subquery = null;

    public TSubQueryScope(TSelectSqlStatement astNode){
        this.name = astNode.sqlstatementtype.toString();
        this.ctx = astNode;
        this.subquery = astNode;
    }

    public TSubQueryScope(TScope enclosingScope, TSelectSqlStatement astNode){
        // Sets name, context and subquery first.
        this(astNode);
        this.enclosingScope = enclosingScope;
    }

    @Override
    public String toString(){
        return "Scope: subquery" ;
    }
}
