/*
 * Turns a parsed CREATE SCHEMA statement into the schema name, owner name and vendor extras,
 * copied from the root node in doParseStatement. For SQL Server, PostgreSQL and other vendors, the
 * root is a TCreateSchemaSqlNode, and its nested statement list is parsed into body statements.
 * Redshift reads the same node type and takes the external-schema source fields. Snowflake and
 * HANA read a TDummy node instead. Afterwards, a schema name without a database part receives the
 * environment's default catalog name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateSchemaSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateSchemaSqlStatement extends TBlockSqlStatement {
    // for redshift
    public enum EFromSource {
        dataCatalog,
        hiveMetestore,
        postgres,
        mysql,
        kinesis,
        redshift,
        NA
    }

    private EFromSource fromSource = EFromSource.NA;

    private TObjectName sourceDatabase;
    private TObjectName sourceSchema;


    public TObjectName getSourceDatabase() {
        return sourceDatabase;
    }

    public TObjectName getSourceSchema() {
        return sourceSchema;
    }

    public EFromSource getFromSource() {
        return fromSource;
    }

    public TCreateSchemaSqlStatement(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstcreateschema;
	}
	
	void buildsql() {

	}


	void clear() {

	}

	String getasprettytext() {
		return "";
	}

	void iterate(TVisitorAbs pvisitor) {

	}

    // for redshift
    private boolean externalSchema; // default is false

    public boolean isExternalSchema() {
        return externalSchema;
    }

    private TObjectName schemaName = null;

    private TObjectName ownerName;
    /**
     * Set only in the Snowflake branch, from the TDummy node's second child.
     */
    private TObjectName cloneSourceSchema = null;

    public TObjectName getCloneSourceSchema() {
        return cloneSourceSchema;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public TObjectName getSchemaName() {
        return schemaName;
    }

    @Override
	public int doParseStatement(TCustomSqlStatement psql) {
		// Without a root node nothing is set and -1 is returned.
		if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // Redshift, Snowflake and HANA have their own cases; all other vendors, including SQL
        // Server and PostgreSQL, share the first block.
        switch (dbvendor){
            case dbvmssql:
            case dbvpostgresql:
            default:
                {
		TCreateSchemaSqlNode schemaNode = (TCreateSchemaSqlNode) rootNode;
			schemaName = schemaNode.getSchemaName();
                    ownerName = schemaNode.getOwnerName();
			if (schemaNode.getStatementListSqlNode() != null) {
				// Nested statements are parsed with this statement as their parent and then added
				// to the body statements in source order.
				schemaNode.getStatementListSqlNode().doParse(this, ESqlClause.unknown);
				for (int i = 0; i < schemaNode.getStatementListSqlNode().size(); i++) {
					getBodyStatements().add(schemaNode.getStatementListSqlNode().getStatementSqlNode(i).getStmt());
				}
			}
		}
                break;
            case dbvredshift:
                {
                    TCreateSchemaSqlNode schemaNode = (TCreateSchemaSqlNode) rootNode;
                    schemaName = schemaNode.getSchemaName();
                    ownerName = schemaNode.getOwnerName();
                    externalSchema = schemaNode.isExternalSchema();
                    fromSource = schemaNode.getFromSource();
                    sourceDatabase = schemaNode.getSourceDatabase();
                    sourceSchema = schemaNode.getSourceSchema();
                }
                break;
            case dbvsnowflake:
                {
                    // The TDummy children must be object names, or the casts throw
                    // ClassCastException.
                    TDummy node = (TDummy) rootNode;
                    schemaName = (TObjectName)node.node1;
                    cloneSourceSchema = (TObjectName)node.node2;
                }
                break;
            case dbvhana:
                {
                    TDummy node = (TDummy) rootNode;
                    schemaName = (TObjectName)node.node1;
                }
                break;
        }
        // Example: an unqualified schema s gets a database token built from the default catalog
        // name, while a name already qualified by a database keeps its own.
        if (getSqlEnv().getDefaultCatalogName() != null && schemaName != null){
            if (schemaName.getDatabaseToken() == null){
                schemaName.setDatabaseToken(new TSourceToken(getSqlEnv().getDefaultCatalogName()));
            }
        }
		return 0;
	}

    @Override
    public void accept(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits only this node; the schema name and body statements are not walked.
     */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	/**
	 * A value set here is replaced when doParseStatement runs.
	 */
	public void setSchemaName(TObjectName schemaName) {
		this.schemaName = schemaName;
	}
}
