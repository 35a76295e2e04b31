/*
 * Holds a parsed USE SCHEMA statement. doParseStatement takes the schema name from node1 of the
 * TDummy root and marks it as a schema object. When a SQL environment is attached, it also changes
 * that environment's default names. Later statements that use the same environment then see the
 * new default.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUseSchema extends TCustomSqlStatement {

	private TObjectName schemaName;

	public TObjectName getSchemaName() {
		return schemaName;
	}

	public TUseSchema(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstUseSchema;
	}

	public int doParseStatement(TCustomSqlStatement psql) {
		if (rootNode == null) {
			return -1;
		}
		
		super.doParseStatement(psql);
		TDummy dummySqlNode = (TDummy)rootNode;
		super.doParseStatement(psql);

		schemaName = (TObjectName) (((TDummy) dummySqlNode).node1);

		schemaName.setDbObjectType(EDbObjectType.schema);

		// The default schema is always replaced. The default catalog changes only when the name
		// has a non-empty database part, so a bare schema name leaves the current catalog as it
		// is.
		if (getSqlEnv() != null) {
			getSqlEnv().setDefaultSchemaName(schemaName.getSchemaString());
			if (schemaName.getDatabaseString().length()>0)
			{
				getSqlEnv().setDefaultCatalogName(schemaName.getDatabaseString());
			}
		}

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
