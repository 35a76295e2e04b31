package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Couchbase INFER [KEYSPACE] keyspace [WITH options].
 */
public class TInferKeyspaceSqlNode extends TParseTreeNode {
    private TKeyspaceRef keyspaceRef;
    private TExpression inferWith;

    /** arg1: the keyspace (TKeyspaceRef); arg2: the WITH options (TExpression or null) */
    public void init(Object arg1, Object arg2) {
        keyspaceRef = (TKeyspaceRef) arg1;
        inferWith = (TExpression) arg2;
    }

    public TKeyspaceRef getKeyspaceRef() {
        return keyspaceRef;
    }

    public TExpression getInferWith() {
        return inferWith;
    }
}
