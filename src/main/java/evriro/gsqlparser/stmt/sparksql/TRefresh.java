/*
 * Marks a Spark SQL refresh statement. Parsing only runs the base parse once a root node exists,
 * and visitors see only this statement.
 */
package evriro.gsqlparser.stmt.sparksql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRefresh extends TCustomSqlStatement {
	public TRefresh(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstRefersh;
	}

	/**
	 * Returns -1 when there is no root node, otherwise 0.
	 */
	public int doParseStatement(TCustomSqlStatement psql) {
		if (rootNode == null) {
			return -1;
		}
		super.doParseStatement(psql);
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
