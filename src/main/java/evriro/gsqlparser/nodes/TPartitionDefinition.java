/*
 * Parse tree node for one table partition definition. init fills it with a partition type, a name
 * and a value list, and which field gets the list depends on the type; accept visits only the node
 * itself.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETablePartitionType;

public class TPartitionDefinition extends TParseTreeNode {
	private ETablePartitionType tablePartitionType;
	private TObjectName partitionName;
	private TExpressionList lessThanValueList;
	private TExpressionList inValueList;

	public ETablePartitionType getTablePartitionType() {
		return tablePartitionType;
	}

	public TObjectName getPartitionName() {
		return partitionName;
	}

	public TExpressionList getLessThanValueList() {
		return lessThanValueList;
	}

	public TExpressionList getInValueList() {
		return inValueList;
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

	/**
	 * @param args1 ETablePartitionType
	 * @param args2 partitionName
	 * @param args3 partition values (expression list)
	 */
	@Override
	public void init(Object args1, Object args2, Object args3) {
		tablePartitionType = (ETablePartitionType) args1;
		partitionName = (TObjectName) args2;
		// Switching on a null type throws NullPointerException, so args1 must be set. Range keeps
		// the values as LESS THAN bounds and list keeps them as IN values; any other type leaves
		// both lists null.
		switch (tablePartitionType){
			case range:
				lessThanValueList = (TExpressionList) args3;
				break;
			case list:
				inValueList = (TExpressionList) args3;
				break;
			default:
				break;
		}
	}
}
