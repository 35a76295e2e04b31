/*
 * Parse-tree node for a describe statement: init records the object kind and routes the given
 * object into a kind-specific field, while setters let the parser fill the table name, column name
 * and keyword token separately.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceToken;

public class TDescribeSqlNode extends TParseTreeNode {
	private TObjectName databaseName;
	private TObjectName tableName;
	private TObjectName columnName;
	private TSourceToken descToken;

	private TObjectName dbObjectName;
	private EDbObjectType dbObjectType;

	private TSelectSqlNode queryNode;

	public TObjectName getDatabaseName() {
		return this.databaseName;
	}

	public TObjectName getDbObjectName() {
		return this.dbObjectName;
	}

	public EDbObjectType getDbObjectType() {
		return this.dbObjectType;
	}

	public TObjectName getColumnName() {
		return this.columnName;
	}

	public TSourceToken getDescToken() {
		return this.descToken;
	}

	public TObjectName getTableName() {
		return this.tableName;
	}

	public void setTableName(TObjectName tableName) {
		this.tableName = tableName;
	}

	public void setColumnName(TObjectName columnName) {
		this.columnName = columnName;
	}

	public void setDescToken(TSourceToken descToken) {
		this.descToken = descToken;
	}

	/**
	 * Table, column and database objects are stored both as dbObjectName and in their own field,
	 * so either getter returns the same node; a table name also gets the object type stamped on
	 * it.
	 */
	public void init(Object objectType, Object object) {
		this.dbObjectType = ((EDbObjectType) objectType);
		switch (this.dbObjectType) {
		case table:
			this.dbObjectName = ((TObjectName) object);
			this.tableName = this.dbObjectName;
			tableName.setDbObjectType(dbObjectType);
			break;
		case column:
			this.dbObjectName = ((TObjectName) object);
			this.columnName = this.dbObjectName;
			break;
		case database:
			this.dbObjectName = ((TObjectName) object);
			this.databaseName = this.dbObjectName;
			break;
		// A query stores a select node instead, leaving dbObjectName null.
		case query:
			this.queryNode = (TSelectSqlNode) object;
			break;
		// Other kinds keep only dbObjectName.
		default:
			this.dbObjectName = ((TObjectName) object);
		}
	}

	public TSelectSqlNode getQueryNode() {
		return this.queryNode;
	}

}
