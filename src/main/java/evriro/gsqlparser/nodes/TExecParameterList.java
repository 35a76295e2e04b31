/*
 * Ordered list of execute-statement parameters. TExecuteSqlNode appends to it when it turns
 * function-call arguments into parameters, and getExecParameter returns null past the end.
 */
package evriro.gsqlparser.nodes;

public class TExecParameterList extends TParseTreeNodeList<TExecParameter> {
    public void addExecParameter(TExecParameter p) {
        addElement(p);
    }

    public TExecParameter getExecParameter(int position) {
        if (position < size())
            return (TExecParameter) elementAt(position);
        else
            return null;
    }


    void addParseTreeNode(Object arg1) {
        this.addExecParameter((TExecParameter) arg1);
    }
}
