/*
 * Holds a name and its expression value. It overrides no doParse, so the parts are reached only by
 * visiting: acceptChildren visits the name, then the value, and skips a null one.
 */
package evriro.gsqlparser.nodes;

/**
 * name = value, as in Snowflake session parameters and stage parameters.
 */
public class TNameValuePair extends TParseTreeNode {

    private TObjectName name;
    private TExpression value;

    /** name: TObjectName; value: TExpression */
    @Override
    public void init(Object name, Object value) {
        // Both are plain casts: an argument of another type throws ClassCastException, while null
        // is stored as is.
        this.name = (TObjectName) name;
        this.value = (TExpression) value;
    }

    public TObjectName getName() {
        return name;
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
        if (name != null) name.acceptChildren(v);
        if (value != null) value.acceptChildren(v);
        v.postVisit(this);
    }
}
