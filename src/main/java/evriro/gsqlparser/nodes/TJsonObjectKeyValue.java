/*
 * Holds one key/value pair of a JSON object: init casts the key to a constant and the value to an
 * expression, and both visitor entry points report only this node, not its key or value.
 */
package evriro.gsqlparser.nodes;

public class TJsonObjectKeyValue extends TParseTreeNode {
    private TConstant key;
    private TExpression value;

    public TJsonObjectKeyValue() {
    }

    @Override
    public void init(Object keyNode, Object valueNode) {
        this.key = (TConstant) keyNode;
        this.value = (TExpression) valueNode;
    }

    public TConstant getKey() {
        return key;
    }

    public TExpression getValue() {
        return value;
    }

    @Override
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
