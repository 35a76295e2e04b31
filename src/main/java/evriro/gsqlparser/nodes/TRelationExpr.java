package evriro.gsqlparser.nodes;

/**
 * PostgreSQL relation expression: [ONLY] table [*].
 */
public class TRelationExpr extends TParseTreeNode {

    private TObjectName relationName;
    private boolean only = false;
    private boolean descendants = false;

    /** arg1: the table name (TObjectName) */
    @Override
    public void init(Object arg1) {
        relationName = (TObjectName) arg1;
    }

    /** arg1: the table name; arg2: the ONLY token or null; arg3: the trailing * token or null */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1);
        only = arg2 != null;
        descendants = arg3 != null;
    }

    public TObjectName getRelationName() {
        return relationName;
    }

    public boolean isOnly() {
        return only;
    }

    public boolean isDescendants() {
        return descendants;
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (relationName != null) relationName.acceptChildren(v);
        v.postVisit(this);
    }
}
