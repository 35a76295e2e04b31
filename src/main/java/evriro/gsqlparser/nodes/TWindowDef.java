/*
 * Collects the parts of an analytic window clause: name, reference name, partition, order, frame,
 * KEEP DENSE_RANK, WITHIN GROUP, and distribute, cluster and sort clauses. Parts can be set one by
 * one or copied in bulk from a TWindowPartitioningSpec via setBySpec. doParse and acceptChildren
 * reach only the keep-dense-rank, within-group, partition and order children, in that order; the
 * frame, the names and the distribute, cluster and sort clauses are stored but not walked.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TWindowDef extends TParseTreeNode {
    private TObjectName name;
    private TObjectName referenceName;

    private TOrderBy orderBy;
    private TPartitionClause partitionClause;
    private TWindowFrame windowFrame;
    private TKeepDenseRankClause keepDenseRankClause = null;
    /**
     * Starts true and is only stored and returned by this class.
     */
    private boolean includingOverClause = true;

    private TWithinGroup withinGroup;
    private TDistributeBy distributeBy;
    private TClusterBy clusterBy;
    private TSortBy sortBy;


    public void setWithinGroup(TWithinGroup withinGroup) {
        // A null argument is ignored, so an earlier within-group clause cannot be cleared through
        // this setter.
        if (withinGroup == null) return;
        this.withinGroup = withinGroup;
    }

    public TWithinGroup getWithinGroup() {
        return withinGroup;
    }

    public void setIncludingOverClause(boolean includingOverClause) {
        this.includingOverClause = includingOverClause;
    }

    public boolean isIncludingOverClause() {
        return includingOverClause;
    }

    public void setKeepDenseRankClause(TKeepDenseRankClause keepDenseRankClause) {
        this.keepDenseRankClause = keepDenseRankClause;
    }

    public TKeepDenseRankClause getKeepDenseRankClause() {
        return keepDenseRankClause;
    }


    /**
     * Sets only the window name; everything else is filled in by the setters.
     */
    public void init(Object objectName) {
        this.name = (TObjectName) objectName;
    }

    /**
     * Copies all five parts from the spec, overwriting existing values even with nulls the spec
     * holds; a null spec changes nothing.
     */
    public void setBySpec(TWindowPartitioningSpec partitioningSpec) {
        if (partitioningSpec == null) return;
        this.partitionClause = partitioningSpec.getPartitionClause();
        this.orderBy = partitioningSpec.getOrderBy();
        this.sortBy = partitioningSpec.getSortBy();
        this.clusterBy = partitioningSpec.getClusterBy();
        this.distributeBy = partitioningSpec.getDistributeBy();
    }

    public void setWindowFrame(TWindowFrame windowFrame) {
        this.windowFrame = windowFrame;
    }

    public void setDistributeBy(TDistributeBy distributeBy) {
        this.distributeBy = distributeBy;
    }

    public void setClusterBy(TClusterBy clusterBy) {
        this.clusterBy = clusterBy;
    }

    public void setSortBy(TSortBy sortBy) {
        this.sortBy = sortBy;
    }

    public TWindowFrame getWindowFrame() {
        return windowFrame;
    }

    public TDistributeBy getDistributeBy() {
        return distributeBy;
    }

    public TClusterBy getClusterBy() {
        return clusterBy;
    }

    public TSortBy getSortBy() {
        return sortBy;
    }

    public void setName(TObjectName name) {
        this.name = name;
    }

    public TObjectName getName() {
        return name;
    }

    public TObjectName getReferenceName() {
        return referenceName;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(TOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setPartitionClause(TPartitionClause partitionClause) {
        this.partitionClause = partitionClause;
    }

    public TPartitionClause getPartitionClause() {
        return partitionClause;
    }

    public void setReferenceName(TObjectName referenceName) {
        this.referenceName = referenceName;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Each child is resolved against the same statement and clause location, and absent
        // children are skipped.
        if (keepDenseRankClause != null)
        {
            keepDenseRankClause.doParse(psql,plocation);
        }
        if (withinGroup != null) {
            withinGroup.doParse(psql, plocation);
        }
        if (partitionClause != null) {
            partitionClause.doParse(psql, plocation);
        }
        if (orderBy != null) {
            orderBy.doParse(psql, plocation);
        }
    }

    /**
     * Visits only this node; acceptChildren is the way to descend.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        // Same child order as doParse, bracketed by this node's own pre and post visits.
        v.preVisit(this);
        if (keepDenseRankClause != null)
        {
            keepDenseRankClause.acceptChildren(v);
        }
        if (withinGroup != null) {
            withinGroup.acceptChildren(v);
        }
        if (partitionClause != null) {
            partitionClause.acceptChildren(v);
        }
        if (orderBy != null) {
            orderBy.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
