package evriro.gsqlparser.nodes;

/**
 * A reference to a table by name with an optional alias.
 */
public class TTableReference extends TNodeWithAliasClause {

    private TObjectName tableName;

    /** arg1: the table name (TObjectName) */
    @Override
    public void init(Object arg1) {
        tableName = (TObjectName) arg1;
    }

    /** arg1: the table name; arg2: its alias (TAliasClause) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        setAliasClause((TAliasClause) arg2);
    }

    public TObjectName getTableName() {
        return tableName;
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (tableName != null) tableName.acceptChildren(v);
        v.postVisit(this);
    }
}
