/*
 * Marks a Spark SQL cache statement. Parsing does only the base work, so neither the table name
 * nor the storage options are exposed.
 */
package evriro.gsqlparser.stmt.sparksql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * CACHE LAZY TABLE test_lazy_table OPTIONS('storageLevel' = 'DISK_ONLY');
 */
public class TCacheTable extends TCustomSqlStatement {
	public TCacheTable(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstCache;
	}

	/**
	 * Returns -1 when there is no root node, otherwise 0 after the base parse.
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
