/*
 * Carries the partition, order, distribute, cluster and sort clauses of a window as one value,
 * which TWindowDef.setBySpec and TWindowSpecification.init unpack field by field into their own
 * fields. It holds no behavior beyond storage.
 */
package evriro.gsqlparser.nodes;

public class TWindowPartitioningSpec extends TParseTreeNode {
    private TPartitionClause partitionClause;
    private TOrderBy orderBy;
    private TDistributeBy distributeBy;
    private TClusterBy clusterBy;

    private TSortBy sortBy;

    public TPartitionClause getPartitionClause() {
        return partitionClause;
    }

    public TOrderBy getOrderBy() {
        return orderBy;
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

    /**
     * The argument order is partition, order, distribute, sort, cluster; sort comes before cluster
     * here, unlike the field order.
     */
    public void init(Object partition, Object order, Object distribute, Object sort, Object cluster) {
        this.partitionClause = (TPartitionClause) partition;
        this.orderBy = (TOrderBy) order;
        this.distributeBy = (TDistributeBy) distribute;
        this.sortBy = (TSortBy) sort;
        this.clusterBy = (TClusterBy) cluster;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits only this node; the held clauses are not traversed.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setPartitionClause(TPartitionClause partitionClause) {
        this.partitionClause = partitionClause;
    }

    public void setOrderBy(TOrderBy orderBy) {
        this.orderBy = orderBy;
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
}
