/*
 * Holds a parsed USE ROLE statement. doParseStatement needs a root node; it reads the role name
 * from node1 of the TDummy root and marks that name as a role object. Both visitor methods visit
 * only this statement.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUseRole extends TCustomSqlStatement {

	private TObjectName roleName;

	public TObjectName getRoleName() {
		return roleName;
	}

	public TUseRole(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstUseRole;
	}

	public int doParseStatement(TCustomSqlStatement psql) {
		if (rootNode == null) {
			return -1;
		}

		super.doParseStatement(psql);
		TDummy dummySqlNode = (TDummy) rootNode;
		super.doParseStatement(psql);

		// The cast throws ClassCastException if node1 is not a TObjectName, and a null node1 fails
		// at setDbObjectType.
		roleName = (TObjectName) (((TDummy) dummySqlNode).node1);
		roleName.setDbObjectType(EDbObjectType.role);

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
