/*
 * Holds a parsed USE WAREHOUSE statement. doParseStatement reads the warehouse name from node1 of
 * the TDummy root and marks it as a warehouse object. Both visitor methods visit only this
 * statement.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUseWarehouse extends TCustomSqlStatement {

	private TObjectName warehouseName;

	public TObjectName getWarehouseName() {
		return warehouseName;
	}

	public TUseWarehouse(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstUseWarehouse;
	}

	public int doParseStatement(TCustomSqlStatement psql) {
		if (rootNode == null) {
			return -1;
		}

		super.doParseStatement(psql);
		TDummy dummySqlNode = (TDummy)rootNode;
		super.doParseStatement(psql);

		// The cast throws ClassCastException if node1 is not a TObjectName, and a null node1 fails
		// at setDbObjectType.
		warehouseName = (TObjectName) (((TDummy) dummySqlNode).node1);
		warehouseName.setDbObjectType(EDbObjectType.warehouse);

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
