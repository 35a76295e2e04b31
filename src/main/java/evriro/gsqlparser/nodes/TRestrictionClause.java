package evriro.gsqlparser.nodes;

/**
 * WITH [LOCAL | CASCADED] CHECK OPTION [CONSTRAINT name] or WITH READ ONLY of a view.
 */
public class TRestrictionClause extends TParseTreeNode {

    public enum ERestrictionType {checkOption, localCheckOption, cascadedCheckOption, readOnly}

    private ERestrictionType restrictionType;
    private TObjectName constraintName;

    /** type: ERestrictionType */
    @Override
    public void init(Object type) {
        restrictionType = (ERestrictionType) type;
    }

    /** type: ERestrictionType; name: TObjectName of CONSTRAINT name, or null */
    @Override
    public void init(Object type, Object name) {
        init(type);
        constraintName = (TObjectName) name;
    }

    public ERestrictionType getRestrictionType() {
        return restrictionType;
    }

    public TObjectName getConstraintName() {
        return constraintName;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (constraintName != null) constraintName.acceptChildren(v);
        v.postVisit(this);
    }
}
