/*
 * Pairs a constant key with an expression value, both set by one two-argument init; the getters
 * return null before init, and visiting reports only this node.
 */
package evriro.gsqlparser.nodes;

public class TKeyValueSqlNode extends TParseTreeNode{
    private TConstant key;
    private TExpression value;

    public TKeyValueSqlNode() {
    }

    public TConstant getKey() {
        return key;
    }

    public TExpression getValue() {
        return value;
    }

    @Override
    public void init(Object keyNode, Object valueNode) {
        // The casts throw ClassCastException if other node types are passed in.
        this.key = (TConstant) keyNode;
        this.value = (TExpression) valueNode;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
