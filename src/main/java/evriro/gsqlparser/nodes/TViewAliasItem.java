package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One item of a view's alias list: a column name of the view, or (Oracle) an inline constraint.
 */
public class TViewAliasItem extends TParseTreeNode {

    private TObjectName alias;
    private TConstraint constraint;

    /** item: TObjectName of the view column, or TConstraint of an out-of-line constraint */
    @Override
    public void init(Object item) {
        if (item instanceof TConstraint) {
            constraint = (TConstraint) item;
        } else {
            alias = (TObjectName) item;
            alias.setDbObjectType(EDbObjectType.column);
        }
    }

    /** alias: TObjectName; constraint: TConstraint of the column's inline constraint, or null */
    @Override
    public void init(Object alias, Object constraint) {
        init(alias);
        this.constraint = (TConstraint) constraint;
    }

    public TObjectName getAlias() {
        return alias;
    }

    public TConstraint getConstraint() {
        return constraint;
    }

    /** the alias names a column of the view, not of a table of the query: only its location is set */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (alias != null) alias.setLocation(plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (alias != null) alias.acceptChildren(v);
        if (constraint != null) constraint.acceptChildren(v);
        v.postVisit(this);
    }
}
