/*
 * Ordered list of statement nodes. Single nodes are appended one at a time, or a whole other list
 * can be appended in its order. Indexed reads past the end return null instead of failing.
 */
package evriro.gsqlparser.nodes;

public class TStatementListSqlNode extends TParseTreeNodeList<TStatementSqlNode>
{
    void addParseTreeNode( Object node )
    {
        addStatementSqlNode( (TStatementSqlNode) node );
    }

    public void addStatementSqlNode( TStatementSqlNode statementsqlnode )
    {
        addElement( statementsqlnode );
    }

    public TStatementSqlNode getStatementSqlNode( int pos )
    {
        if ( pos < size( ) )
            return (TStatementSqlNode) elementAt( pos );
        return null;
    }

    public void addStmtFromList(TStatementListSqlNode list){
        // A null list adds nothing. A non-null list has its nodes appended after the existing
        // ones, in their order.
        if (list == null)
        {
            return;
        }

        for (TStatementSqlNode node: list)
        {
            this.addStatementSqlNode(node);
        }
    }
}
