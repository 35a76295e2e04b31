/*
 * Holds an identity column definition, given either as a column expression or as a list of
 * sequence options.
 */
package evriro.gsqlparser.nodes;

public class TIdentityClause  extends TParseTreeNode {

    private TExpression columnExpr;

        public TExpression getColumnExpr() {
        return columnExpr;
    }

    private java.util.ArrayList<TSequenceOption> identityOptions = null;

    public java.util.ArrayList<TSequenceOption> getIdentityOptions() {
        return identityOptions;
    }

    /**
     * An expression goes to columnExpr. Anything else, including null, is cast unchecked to the
     * option list, so an object that is not a list throws ClassCastException.
     */
    public void init(Object node){
        if (node instanceof TExpression)
            columnExpr = (TExpression)node;
        else
            identityOptions = (java.util.ArrayList<TSequenceOption>)node;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits each option between this node's pre and post visits; columnExpr is not visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (identityOptions != null) {
            for(TSequenceOption option : identityOptions) {
                option.acceptChildren(v);
            }
        }
        v.postVisit(this);
    }
}
