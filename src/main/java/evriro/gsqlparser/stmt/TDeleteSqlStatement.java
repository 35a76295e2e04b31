/*
 * Builds the semantic view of a DELETE statement from its parse node. doParseStatement copies
 * clauses off the node and parses each in this statement's context. It registers the target table
 * and every source or reference table as relations, then folds each unaliased base table into an
 * aliased table whose alias matches its name. Results land in fields here and in base-class state
 * (target table, joins, where, output and returning clauses), which acceptChildren later walks in
 * clause order. The setters let callers replace clauses after parsing.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

public class TDeleteSqlStatement extends TCustomSqlStatement {

	/**
	 * Whether the FROM keyword appeared; doParseStatement overwrites it with the parse node's
	 * value.
	 */
	private boolean fromKeyword = false;

	public void setFromKeyword( boolean fromKeyword ){
		this.fromKeyword = fromKeyword;
	}

	public boolean isFromKeyword( ){
		return fromKeyword;
	}

	public TErrorLoggingClause getErrorLoggingClause() {
		return errorLoggingClause;
	}

	private TErrorLoggingClause errorLoggingClause;

	public TOptionClause getOptionClause() {
		return optionClause;
	}

	private TOptionClause optionClause;


	private TSourceToken deleteToken = null;

	public void setDeleteToken( TSourceToken deleteToken ) {
		this.deleteToken = deleteToken;
	}

	public TSourceToken getDeleteToken( ) {
		return deleteToken;
	}

	private TOrderBy orderByClause = null;

    public TOrderBy getOrderByClause() {
        return orderByClause;
    }

    private TLimitClause limitClause = null;

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    /**
     * Joins built from the reference table list, kept apart from the base-class joins, which hold
     * the source tables.
     */
    private TJoinList referenceJoins = null;

    private TUseKeyIndex useKeyIndex ;

    /**
     * The list is created on first access, so doParseStatement and callers never get null back and
     * later calls share the same list.
     */
    public TJoinList getReferenceJoins() {
        if ( referenceJoins == null){


            referenceJoins = new TJoinList();

        }
        return referenceJoins;
    }

    public TDeleteSqlStatement(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstdelete;
	}


    void buildsql( ) {

    }

    void clear( ) {

    }

    String getasprettytext( ) {
        return "";
    }

    void iterate( TVisitorAbs pvisitor ) {

    }


    /**
     * Returns -1 when no parse tree is attached, otherwise 0 once every clause has been read.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
		if (rootNode == null){
			return -1;
		}
		TDeleteSqlNode deleteNode;
        TTable lcTable1;

        deleteNode = (TDeleteSqlNode)rootNode;

		fromKeyword = deleteNode.isFromKeyword();

		// When the statement has no tokens of its own, its start and end are taken from the parse
		// node; this happens before the base parse runs.
		if ( sourcetokenlist.size() == 0 ){
		    setStartToken(deleteNode.getStartToken());
		    setEndToken(deleteNode.getEndToken());
        }

		super.doParseStatement(psql);

		deleteToken = deleteNode.getDeleteToken();

		// The CTE list is attached and parsed in the cte clause before any table is analyzed.
		if ( deleteNode.cteList  != null ){
			setCteList(deleteNode.cteList);
			getCteList().doParse(this, ESqlClause.cte);
		}

        if ( deleteNode.getTopClause() !=  null) {
            deleteNode.getTopClause().doParse(this, ESqlClause.top);
            setTopClause(deleteNode.getTopClause());
        }

		// The target table is marked as deleted from, made the target and added to the relations
		// before any source table.
		lcTable1 = analyzeFromTable(deleteNode.getTargetTable(),true);
		lcTable1.setEffectType(ETableEffectType.tetDelete);
		setTargetTable(lcTable1);
		getRelations().add(lcTable1);

		TJoin lcJoin = null;
		TFromTable lcFromTable = null;

		// Each source becomes a join. A plain table is analyzed, marked as read and wrapped in a
		// fresh join. A joined source instead gets a synthetic table of join type carrying the
		// join's alias, span and join expression; that table goes into the relations, and the join
		// expression is analyzed and parsed in the join clause.
		if (deleteNode.getSourceTableList() != null){
            for (int i=0;i<deleteNode.getSourceTableList().size();i++){
                lcFromTable = deleteNode.getSourceTableList().getFromTable(i);
                if ( lcFromTable.getFromtableType() != ETableSource.join){
                    lcJoin = new TJoin();
                    lcTable1 = analyzeFromTable(lcFromTable,true);
                    lcTable1.setEffectType(ETableEffectType.tetSelect);
                    lcJoin.setTable(lcTable1);
                    getRelations().add(lcTable1);
                }else{
                    fromSourceJoin = lcFromTable.getJoinExpr();
                    fromSourceTable = new TTable();
                    fromSourceTable.setTableType(ETableSource.join);
                    fromSourceTable.setAliasClause(lcFromTable.getJoinExpr().getAliasClause());
                    fromSourceTable.setStartToken( lcFromTable.getStartToken());
                    fromSourceTable.setEndToken( lcFromTable.getEndToken());
                    fromSourceTable.setGsqlparser( lcFromTable.getGsqlparser());
                    fromSourceTable.setJoinExpr(fromSourceJoin);
                    getRelations().add(fromSourceTable);
                    lcJoin = analyzeJoin(lcFromTable.getJoinExpr(),null, true);
                    lcJoin.doParse(this, ESqlClause.join);
                }
                // fromSourceJoin and fromSourceTable are inherited fields overwritten for each
                // joined source, so after the loop they hold only the last one.
                joins.addJoin(lcJoin);
            }
        }

		// Reference tables take the same two paths as source tables, but a plain reference table
		// keeps whatever effect type analysis gave it, and the joins collect into referenceJoins.
		if (deleteNode.getReferenceTableList() != null){
            for (int i=0;i<deleteNode.getReferenceTableList().size();i++){
                lcFromTable = deleteNode.getReferenceTableList().getFromTable(i);
                if ( lcFromTable.getFromtableType() != ETableSource.join) {
                    lcJoin = new TJoin();
                    lcTable1 = analyzeFromTable(lcFromTable,true);
                    lcJoin.setTable(lcTable1);
                    getRelations().add(lcTable1);
                }
                else{
                    fromSourceJoin = lcFromTable.getJoinExpr();
                    fromSourceTable = new TTable();
                    fromSourceTable.setTableType(ETableSource.join);
                    fromSourceTable.setAliasClause(lcFromTable.getJoinExpr().getAliasClause());
                    fromSourceTable.setStartToken( lcFromTable.getStartToken());
                    fromSourceTable.setEndToken( lcFromTable.getEndToken());
                    fromSourceTable.setGsqlparser( lcFromTable.getGsqlparser());
                    fromSourceTable.setJoinExpr(fromSourceJoin);
                    getRelations().add(fromSourceTable);
                    lcJoin = analyzeJoin(lcFromTable.getJoinExpr(),null, true);
                    lcJoin.doParse(this, ESqlClause.join);
                }
                getReferenceJoins().addJoin(lcJoin);
            }
        }


        // The output, where, returning, order by and limit clauses are each parsed in their own
        // clause context only when present; the option and error logging clauses are stored
        // without parsing.
        if ( deleteNode.getOutputClause() != null ){
            deleteNode.getOutputClause().doParse(this,ESqlClause.output);
            setOutputClause(deleteNode.getOutputClause());
        }

		if ( deleteNode.getWhereCondition() != null ){
            deleteNode.getWhereCondition().doParse(this,ESqlClause.where);
            setWhereClause(deleteNode.getWhereCondition());
        }

		if ( deleteNode.getReturningClause()!= null){
			deleteNode.getReturningClause().doParse(this,ESqlClause.returning);
			setReturningClause(deleteNode.getReturningClause());
		}

		orderByClause = deleteNode.getOrderByClause();
        if ( orderByClause != null) orderByClause.doParse(this, ESqlClause.orderby);

        limitClause = deleteNode.getLimitClause();
        if ( limitClause != null) limitClause.doParse(this, ESqlClause.limit);

        optionClause = deleteNode.getOptionClause();

        errorLoggingClause = deleteNode.getErrorLoggingClause();


        // One flag per entry of tables, set to 1 when that entry is to be merged into another and
        // removed.
        int[] deletedTables = new int[ tables.size()];
        TTable lcTable = null;
        TTable lcTable2 = null;

        // An unaliased base table whose printed name equals, ignoring case, the alias of another
        // table counts as a second mention of that aliased table. For example, DELETE t FROM
        // orders t yields an unaliased "t" and "orders" with alias t. The column references of "t"
        // move onto "orders", and since "t" was the target, "orders" becomes the target.
        for(int i=0;i<tables.size();i++){
            lcTable = tables.getTable(i);
            if (( lcTable.getAliasClause() == null)&&(lcTable.isBaseTable( ))){
                // find same table name
                for(int j=0;j<tables.size();j++){
                    if ( i == j) continue;
                    lcTable2 = tables.getTable(j);
                    if ( lcTable2.getAliasClause() != null){
                        if  (lcTable2.getAliasClause( ).toString( ).compareToIgnoreCase( lcTable.toString( )) == 0 ){
                            deletedTables[i] = 1;
                            // Each reference is added to both the object name references and the
                            // linked columns of the aliased table, and its source table is
                            // repointed to that table.
                            for(int k=0;k<lcTable.getObjectNameReferences().size();k++){
                                lcTable2.getObjectNameReferences().addObjectName(lcTable.getObjectNameReferences().getObjectName(k));
                                lcTable2.getLinkedColumns().addObjectName(lcTable.getObjectNameReferences().getObjectName(k));
                                // set lcTable2 as the source table of the column
                                lcTable.getObjectNameReferences().getObjectName(k).setSourceTable(lcTable2);
                            }
                            if ( lcTable == getTargetTable()){
                                setTargetTable(lcTable2);
                            }
                        }
                    }
                }
            }
        }

        // Removal runs from the end so that dropping an entry does not shift the indexes of
        // flagged entries not yet removed.
        for(int i=tables.size()-1;i>=0;i--){
            if (deletedTables[i] == 1){
                tables.removeElementWithoutSyncTokens(i); //don't use removeElement when you want to modify relations at the sametime.
            }
        }




        useKeyIndex = deleteNode.getUseKeyIndex();



        return 0;
	}
	
	@Override
	public void accept(TParseTreeVisitor v){
		v.preVisit(this);
		v.postVisit(this);
	}	

	/**
	 * Visits children in clause order: CTEs, top, target table, source joins, output, where,
	 * returning. Reference joins and the order by, limit and option clauses are not visited.
	 */
	@Override
	public void acceptChildren(TParseTreeVisitor v){
		v.preVisit(this);

		if (getCteList() != null){
			getCteList().acceptChildren(v);
		}

		if (getTopClause() != null) {
			getTopClause().acceptChildren(v);
		}

		getTargetTable().acceptChildren(v);

		if (joins.size()>0){
			joins.acceptChildren(v);
		}

		if ( getOutputClause() != null ) {
			getOutputClause().acceptChildren(v);
		}

		if (getWhereClause() != null){
			getWhereClause().acceptChildren(v);
		}

		if (getReturningClause() != null){
			getReturningClause().acceptChildren(v);
		}

		v.postVisit(this);
	}


    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) {
        this.errorLoggingClause = errorLoggingClause;
    }

    public void setOptionClause(TOptionClause optionClause) {
        this.optionClause = optionClause;
    }

    public void setOrderByClause( TOrderBy orderByClause ) {
        this.orderByClause = orderByClause;
    }

    public void setLimitClause( TLimitClause limitClause ) {
        this.limitClause = limitClause;
    }

    public void setReferenceJoins(TJoinList referenceJoins) {
        this.referenceJoins = referenceJoins;
    }

    public void setUseKeyIndex( TUseKeyIndex useKeyIndex ) {
        this.useKeyIndex = useKeyIndex;
    }

    public TUseKeyIndex getUseKeyIndex() {
        return this.useKeyIndex;
    }
}
