package evriro.gsqlparser.nodes;

/**
 * A node that can carry an alias clause: a result column, a table, a FROM clause.
 */
public class TNodeWithAliasClause extends TParseTreeNode {

    private TAliasClause aliasClause;

    public TAliasClause getAliasClause() {
        return aliasClause;
    }

    public void setAliasClause(TAliasClause aliasClause) {
        this.aliasClause = aliasClause;
    }
}
