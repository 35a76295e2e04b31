package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * One key of Couchbase CREATE INDEX ... ON keyspace ( key [ASC | DESC], ... ).
 */
public class TIndexKeyTerm extends TParseTreeNode {
    private TExpression keyExpr;
    private TSourceToken sortToken;

    /** arg1: the key (TExpression) */
    public void init(Object arg1) {
        keyExpr = (TExpression) arg1;
    }

    /** arg1: the key; arg2: ASC or DESC (TSourceToken or null) */
    public void init(Object arg1, Object arg2) {
        init(arg1);
        sortToken = (TSourceToken) arg2;
    }

    public TExpression getKeyExpr() {
        return keyExpr;
    }

    public TSourceToken getSortToken() {
        return sortToken;
    }
}
