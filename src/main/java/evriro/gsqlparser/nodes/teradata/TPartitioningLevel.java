/*
 * Holds the single partition expression of one Teradata partitioning level. TIndexDefinition
 * collects these nodes in its partitioningLevels list, and init stores the expression passed as
 * its only argument.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPartitioningLevel extends TParseTreeNode {
    private TExpression partitionExpression;

    public TExpression getPartitionExpression() {
        return partitionExpression;
    }

    public void init(Object obj1) {
        partitionExpression = (TExpression) obj1;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }
}
