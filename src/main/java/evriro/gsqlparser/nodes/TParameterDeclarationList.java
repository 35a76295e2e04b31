package evriro.gsqlparser.nodes;

/**
 * The parameters of a routine, cursor or macro, in declaration order.
 */
public class TParameterDeclarationList extends TParseTreeNodeList<TParameterDeclaration> {

    public void addParameterDeclarationItem(TParameterDeclaration parameterDeclaration) {
        addElement(parameterDeclaration);
    }

    /** null for a position at or past the end */
    public TParameterDeclaration getParameterDeclarationItem(int position) {
        if (position < size()) return elementAt(position);
        return null;
    }

    void addParseTreeNode(Object arg1) {
        addParameterDeclarationItem((TParameterDeclaration) arg1);
    }
}
