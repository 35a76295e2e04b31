/*
 * Holds the label a GOTO statement jumps to. init marks the name node's object type as a label; a
 * null name is ignored and leaves the label null.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TMssqlGotoSqlNode extends TParseTreeNode {

	public TMssqlGotoSqlNode() {

	}

	public TObjectName getLabel() {
		return label;
	}

	private TObjectName label = null;

	public void init( Object name )
	{
		if (name != null) {
			label = (TObjectName) name;
			label.setDbObjectType(EDbObjectType.label);
		}
	}

}
