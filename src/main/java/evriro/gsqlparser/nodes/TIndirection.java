/*
 * Holds the list of subscript entries that follow a value in an expression and reports whether
 * they amount to a single array access. Every method reads the list, so init or setIndices must
 * run first. The node's source span runs from the first entry's start token to the last entry's
 * end token.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TIndirection extends TParseTreeNode
{

    private TPTNodeList<TIndices> indices;

    public TPTNodeList<TIndices> getIndices()
    {
        return indices;
    }
    public void init( Object value)
    {
        indices = (TPTNodeList<TIndices>) value;
    }

    public boolean isArrayAccess()
    {
        // Exact-size test: a list with two real entries is still not an array access, and a single
        // entry that is not real is not one either.
        return isRealIndices() && indices.size() == 1;
    }

    public TExpression getArrayAccessExpr()
    {
        if (!isArrayAccess())
            return null;
        // The lower subscript of the only entry serves as the array index expression.
        return indices.getElement(0).getLowerSubscript();
    }

    public boolean isRealIndices()
    {
        boolean ret = false;
        // Stops at the first entry that reports real indices; an empty list leaves the result
        // false.
        for ( int i = 0; i < indices.size( ); i++ )
        {
            if (indices.elementAt(i).isRealIndices())
            {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public TSourceToken getStartToken( ) {
        // An empty list gives null here rather than failing on getElement(0); getEndToken does the
        // same.
        if (indices.size() == 0)
            return null;

        return indices.getElement( 0 ).getStartToken();
    }

    @Override
    public TSourceToken getEndToken( ) {
        if (indices.size() == 0)
            return null;

        return indices.getElement( indices.size( ) - 1 ).getEndToken( );
    }

    public void setIndices( TPTNodeList<TIndices> indices ) {
        this.indices = indices;
    }
}
