/*
 * Wraps the properties that follow a table definition, and currently only keeps its partitioning
 * part.
 */
package evriro.gsqlparser.nodes;

public class TTableProperties extends TParseTreeNode {

    private TBaseTablePartition tablePartition;

    public TTableProperties() {
        super();
    }

    public TBaseTablePartition getTablePartition() {
        return tablePartition;
    }

    /**
     * Any node that is not a TBaseTablePartition, including null, is ignored and the previous
     * value stays.
     */
    public void init(Object node) {
        if (node instanceof TBaseTablePartition) {
            tablePartition = (TBaseTablePartition) node;
        }
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);

    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

}
