/*
 * Represents an Oracle CREATE TYPE BODY statement. An instance filled through init, holding the
 * type name and a statement list, serves as the parse node. doParseStatement on the owning
 * statement reads that node, parses its statements and appends each wrapped statement to the body
 * statement list inherited from the stored-procedure base.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TPlsqlCreateTypeBody extends TCommonStoredProcedureSqlStatement{

  
    public TPlsqlCreateTypeBody() {
         this( EDbVendor.dbvoracle );
    }

    public TPlsqlCreateTypeBody(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_createtypebody;
    }
 
    
    public TObjectName getStoredProcedureName( ) {
        return typeName;
    }

     private TObjectName typeName = null;

    public TObjectName getTypeName() {
        return typeName;
    }
    private TStatementListSqlNode stmts = null;

    /**
     * Both arguments are cast without a check; the name must be non-null because it is tagged as a
     * user-defined type here.
     */
    public void init(Object name, Object statements) {
        typeName = ( TObjectName ) name;
        typeName.setDbObjectType( EDbObjectType.user_defined_type );
        stmts = ( TStatementListSqlNode ) statements;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }
    /**
     * Returns -1 if there is no parse node or the base parse fails, and 0 otherwise. For example,
     * a node holding three statements adds three entries to getBodyStatements, in the node's
     * order.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
    	if ( super.doParseStatement( psql ) != 0 ) return -1;
    	TPlsqlCreateTypeBody typeBody = (TPlsqlCreateTypeBody) rootNode;
    	typeName = typeBody.getTypeName( );
    	typeBody.getStmts().doParse( this, ESqlClause.unknown );
    	for (int i = 0; i <  typeBody.getStmts().size( ); i++){
            getBodyStatements( ).add( typeBody.getStmts().getStatementSqlNode( i ).getStmt( ) );
        }
        return 0;
    }


    public void accept(TParseTreeVisitor v)
    {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * No children are visited here, not even the body statements.
     */
    public void acceptChildren(TParseTreeVisitor v)
    {
        v.preVisit(this);
        
         v.postVisit(this);
    }

    public void setTypeName(TObjectName typeName) {
        this.typeName = typeName;
    }
}
