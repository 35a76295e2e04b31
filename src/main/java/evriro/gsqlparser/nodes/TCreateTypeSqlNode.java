/*
 * Parse-tree node holding a type name and optional attribute definitions, filled by one of two
 * init overloads.
 */
package evriro.gsqlparser.nodes;

public class TCreateTypeSqlNode extends TParseTreeNode {
	private TObjectName typeName;
	private TColumnDefinitionList attributeList;

	public TObjectName getTypeName() {
		return this.typeName;
	}

	public TColumnDefinitionList getAttributeList() {
		return this.attributeList;
	}

	/**
	 * Leaves the attribute list null.
	 */
	public void init(Object name) {

		this.typeName = (TObjectName) name;
	}

	public void init(Object name, Object attributes) {
		this.typeName = (TObjectName) name;
		this.attributeList = ((TColumnDefinitionList) attributes);
	}
}
