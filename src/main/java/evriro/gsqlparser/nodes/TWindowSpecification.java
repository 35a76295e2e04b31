/*
 * Describes a window specification: an optional window name, the five clauses taken from a
 * TWindowPartitioningSpec, and a window frame. The three-argument init is the bulk entry point;
 * setters can then replace single parts.
 */
package evriro.gsqlparser.nodes;

public class TWindowSpecification extends TParseTreeNode {
    private TObjectName windowName;
    private TPartitionClause partitionClause;
    private TOrderBy orderBy;
    private TWindowFrame windowFrame;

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

    public TWindowFrame getWindowFrame() {
        return windowFrame;
    }

    public TClusterBy getClusterBy() {
        return clusterBy;
    }

    public TSortBy getSortBy() {
        return sortBy;
    }

    public TObjectName getWindowName() {
        return windowName;
    }

    /**
     * Sets just the window name; the other fields stay as they are.
     */
    public void init(Object name) {
        this.windowName = (TObjectName) name;
    }

    /**
     * Copies the spec's clauses when one is given, but a null spec leaves the five clause fields
     * as they were; the frame is assigned unconditionally, so a null frame clears any earlier one.
     */
    public void init(Object name, Object partitioningSpecArg, Object frame) {
        init(name);

        if (partitioningSpecArg != null)
        {
            TWindowPartitioningSpec partitioningSpec = (TWindowPartitioningSpec) partitioningSpecArg;
            this.partitionClause = partitioningSpec.getPartitionClause();
            this.orderBy = partitioningSpec.getOrderBy();
            this.sortBy = partitioningSpec.getSortBy();
            this.clusterBy = partitioningSpec.getClusterBy();
            this.distributeBy = partitioningSpec.getDistributeBy();
        }
        this.windowFrame = (TWindowFrame)frame;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Unlike TWindowDef, this visits no children; visitors see this node alone.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setWindowName(TObjectName windowName) {
        this.windowName = windowName;
    }

    public void setWindowFrame(TWindowFrame windowFrame) {
        this.windowFrame = windowFrame;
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
