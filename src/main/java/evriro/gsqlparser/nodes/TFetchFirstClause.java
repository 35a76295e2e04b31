/*
 * Holds the row-count expression of a FETCH FIRST clause, set by init or by its setter.
 * acceptChildren visits that expression only when it is present, so a clause without one still
 * gets the pre and post visit.
 */
package evriro.gsqlparser.nodes;

public class TFetchFirstClause extends TParseTreeNode {
    private TExpression fetchValue;

    public TExpression getFetchValue() {
        return fetchValue;
    }

    public void init(Object value) {
        this.fetchValue = (TExpression) value;
    }

    public void setFetchValue(TExpression fetchValue) {
        this.fetchValue = fetchValue;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (fetchValue != null) {
            fetchValue.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
