package evriro.gsqlparser.nodes;

/**
 * One attribute of a column definition: a data type attribute or a column constraint.
 */
public class TColumnAttribute extends TParseTreeNode {

    private TDatatypeAttribute datatypeAttribute;
    private TConstraint constraint;

    public TColumnAttribute() {
    }

    /** the attribute: a TDatatypeAttribute or a TConstraint */
    @Override
    public void init(Object attribute) {
        if (attribute instanceof TConstraint) constraint = (TConstraint) attribute;
        else datatypeAttribute = (TDatatypeAttribute) attribute;
    }

    public TDatatypeAttribute getDatatypeAttribute() {
        return datatypeAttribute;
    }

    public TConstraint getConstraint() {
        return constraint;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (datatypeAttribute != null) datatypeAttribute.acceptChildren(v);
        if (constraint != null) constraint.acceptChildren(v);
        v.postVisit(this);
    }
}
