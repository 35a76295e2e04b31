/*
 * Parse tree node for a partition reference. init fills it with one of a partition name, key
 * values or a name list, plus an optional location; visiting reaches only this node.
 */
package evriro.gsqlparser.nodes;

public class TPartitionExtensionClause extends TParseTreeNode {

	private TObjectName partitionName;

	private TExpressionList keyValues;
	private TObjectNameList partitoinNames = null;
	private TObjectName partitionLocation;

	public TObjectName getPartitionLocation() {
		return partitionLocation;
	}

	public TObjectNameList getPartitoinNames() {
		return partitoinNames;
	}

	public TExpressionList getKeyValues() {
		return keyValues;
	}

	public TObjectName getPartitionName() {
		return partitionName;
	}

	@Override
	public void init(Object arg) {
		// Picks the field by the argument's runtime type; null or any other type sets nothing.
		if (arg instanceof TObjectName) {
			this.partitionName = (TObjectName) arg;
		} else if (arg instanceof TExpressionList) {
			this.keyValues = (TExpressionList) arg;
		} else if (arg instanceof TObjectNameList) {
			this.partitoinNames = (TObjectNameList) arg;
		}
	}

	public void init(Object arg1, Object arg2) {
		// The first argument goes through the single-argument dispatch before arg2 is stored as
		// the location.
		init(arg1);

		this.partitionLocation = (TObjectName) arg2;
	}

	public void setPartitionName(TObjectName partitionName) {
		this.partitionName = partitionName;
	}

	public void setKeyValues(TExpressionList keyValues) {
		this.keyValues = keyValues;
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
