package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Couchbase binding of a name: var IN | WITHIN expression (FOR ... END, ANY ... SATISFIES), or
 * name = expression (LET, LETTING).
 */
public class TBinding extends TParseTreeNode {
    private TObjectName variable;
    private TExpression expr;
    private boolean within;

    /** arg1: the bound name (TObjectName); arg2: the expression (TExpression) */
    public void init(Object arg1, Object arg2) {
        variable = (TObjectName) arg1;
        variable.setDbObjectType(EDbObjectType.variable);
        expr = (TExpression) arg2;
    }

    /** arg1: name; arg2: expression; arg3: non-null for WITHIN */
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        within = arg3 != null;
    }

    public TObjectName getVariable() {
        return variable;
    }

    public TExpression getExpr() {
        return expr;
    }

    public boolean isWithin() {
        return within;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (expr != null) expr.doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (expr != null) expr.acceptChildren(v);
        v.postVisit(this);
    }
}
