/*
 * Holds a flashback expression and an optional alias. The two-argument init also tags the alias as
 * a table alias, so that alias must not be null.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TFlashback extends TParseTreeNode {
    private TExpression expr;

    private TAliasClause tmpAlias;

    public void init(Object value) {
        this.expr = (TExpression) value;

    }

    public void init(Object value, Object aliasValue) {
        this.expr = (TExpression) value;
        this.tmpAlias = (TAliasClause) aliasValue;
        tmpAlias.setDBObjectToAlias(EDbObjectType.table_alias);
    }

    public TExpression getExpr() {
        return expr;
    }

    public TAliasClause getTmpAlias() {
        return tmpAlias;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * acceptChildren visits neither the expression nor the alias, only this node.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
