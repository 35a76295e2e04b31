/*
 * Holds a CREATE TYPE statement's name and its attribute column definitions, both copied from the
 * parse node by doParseStatement. Visitors see only the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TCreateTypeSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateTypeStmt extends TCustomSqlStatement {

	public TObjectName getTypeName() {
		return typeName;
	}

	public TColumnDefinitionList getAttributeList() {
		return attributeList;
	}

	private TObjectName typeName;
	private TColumnDefinitionList attributeList;

	public TCreateTypeStmt(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstcreatetype;
	}

	/**
	 * Returns -1 if there is no root node. Otherwise it runs the base parse first, then casts the
	 * root node, copies the name and attribute list, and returns 0.
	 */
	@Override
	public int doParseStatement(TCustomSqlStatement psql) {
		if (rootNode == null) {
			return -1;
		}

		super.doParseStatement(psql);

		TCreateTypeSqlNode sqlNode = (TCreateTypeSqlNode) rootNode;

		typeName = sqlNode.getTypeName();
		attributeList = sqlNode.getAttributeList();

		return 0;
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
