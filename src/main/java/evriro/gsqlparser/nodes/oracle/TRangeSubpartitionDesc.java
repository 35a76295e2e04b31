/*
 * Holds one range subpartition description: an optional subpartition name and its range-values
 * clause, both filled by the two-argument init. The accept methods report only this node to the
 * visitor and do not walk into either child.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TRangeValuesClause;

public class TRangeSubpartitionDesc extends TParseTreeNode {

    private TRangeValuesClause rangeValuesClause;
    private TObjectName subPartitionName;

    public TRangeValuesClause getRangeValuesClause() {
        return rangeValuesClause;
    }

    public TObjectName getSubPartitionName() {
        return subPartitionName;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        // The name is assigned only when the first argument is non-null. The values clause is
        // assigned even when it is null.
        if (arg1 != null) subPartitionName = (TObjectName) arg1;
        rangeValuesClause = (TRangeValuesClause) arg2;

    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {

        v.preVisit(this);
        v.postVisit(this);
    }

}
