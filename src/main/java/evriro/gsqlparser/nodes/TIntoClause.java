/*
 * Holds the target of a SELECT ... INTO, which init picks by the header's runtime type: an
 * expression list, a file name token, a list of new variable names, or one table name. doParse
 * acts only on the expression form. Each plain object name is marked as a variable or a temporary
 * table according to the vendor and its first character, and sometimes a new temporary table is
 * registered with the statement and SQL environment. Other expressions are parsed in the
 * selectInto clause. The visitor methods call preVisit and postVisit on this node only and do not
 * descend into its parts.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.compiler.TSymbolTableManager;
import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;

public class TIntoClause extends TParseTreeNode
{
    /**
     * Set only when init receives a single TObjectName.
     */
    private TObjectName tableName;

    public void setBulkCollect( boolean bulkCollect )
    {
        this.bulkCollect = bulkCollect;
    }

    public boolean isBulkCollect( )
    {
        return bulkCollect;
    }
	public TObjectName getTableName() {
		return tableName;
	}

	/**
	 * Changed only through setBulkCollect; this class reads it only in isBulkCollect.
	 */
	private boolean bulkCollect = false;
	// file name
	private TSourceToken filename; 
	private TExpressionList exprList = null;
	private TObjectName intoName = null;
	private TObjectNameList variableList = null;
	public TObjectNameList getVariableList() {
		return variableList;
	}

	public void setIntoName(TObjectName intoName) {
		this.intoName = intoName;
	}

	/**
	 * In the variable-list form, init has already stored the first variable here; otherwise the
	 * first expression's object operand is used.
	 */
	public TObjectName getIntoName()
	{
	    if ( intoName != null )
	    {
	        return intoName;
	    }else{
	        return exprList.getExpression( 0 ).getObjectOperand( );
	    }
	}
	public TExpressionList getExprList() {
		return exprList;
	}

    public TSourceToken getFilename( )
    {
        return filename;
    }

    public void init(Object pheader)
	{
		if  (pheader instanceof TExpressionList )
		{
			exprList = (TExpressionList)pheader;
		}else if (pheader instanceof TSourceToken) { // file name
			filename = (TSourceToken)pheader;
		}else if (pheader instanceof TObjectNameList) // SELECT INTO new_var1, new_var2, ...
		{
			variableList = (TObjectNameList)pheader;
			for (int i=0;i<variableList.size();i++)
			{
				TObjectName lcname = variableList.getObjectName(i);
				// For example "#t" becomes TEMP_TABLE and "v1" becomes a variable.
				if (lcname.toString().startsWith("#"))
				{
					variableList.getObjectName(i).setDbObjectType(EDbObjectType.TEMP_TABLE);
				}else{
					variableList.getObjectName(i).setDbObjectType(evriro.gsqlparser.EDbObjectType.variable);
				}
			}
			// Assumes a non-empty list; the first name becomes the into name so getIntoName works
			// without an expression list.
			intoName = variableList.getObjectName(0);
		}
		else if (pheader instanceof TObjectName) // select into table name
		{
			tableName = (TObjectName)pheader;
		}

	}
	
	public void doParse( TCustomSqlStatement psql, ESqlClause plocation )
	{
		if (exprList != null)
		{
			for(int i=0;i<exprList.size();i++)
			{
				TExpression lcexpr = exprList.getExpression(i);
				// Only bare object names are classified; every other expression type is parsed at
				// the else branch.
				if (lcexpr.getExpressionType() == EExpressionType.simple_object_name_t)
				{
					TObjectName dbObject = lcexpr.getObjectOperand();
					// For these five vendors a leading "@" marks a variable, and an undeclared
					// name without it is taken as a temporary table name.
					if ((psql.dbvendor == EDbVendor.dbvmssql)||(psql.dbvendor == EDbVendor.dbvgreenplum)
							||(psql.dbvendor == EDbVendor.dbvpostgresql)||(psql.dbvendor == EDbVendor.dbvsybase)||
							(psql.dbvendor == EDbVendor.dbvodbc))
					{
						if ( dbObject.toString().startsWith("@"))
						{
							// object type 10: variable
							dbObject.setObjectType(10);
						}else {
                            // A name found in the symbol tables of the statement's frame stack
                            // counts as a declared variable.
                            TVariable symbolVariable = TSymbolTableManager.searchSymbolVariable(psql.getFrameStack( ),dbObject.toString());
							if (symbolVariable != null )
							{
								dbObject.setDbObjectType(evriro.gsqlparser.EDbObjectType.variable);
							}else { // storeproc without declare variable
									// and not with '@', seems the table name
									// add this object to table list;								
								TTable table = new TTable();
								// object type 3: table
								dbObject.setObjectType(3);
								// The new table is marked temporary, with effect tetSelectInto,
								// and added to the statement so it shows up in its table list.
								dbObject.setTableKind(ETableKind.etkTemporary);
								table.setTableName(dbObject);
								table.setTableType(ETableSource.objectname);
								table.setEffectType(ETableEffectType.tetSelectInto);
								psql.addToTables(table);
								if (psql instanceof TSelectSqlStatement)
								{
									TSelectSqlStatement subQuery = (TSelectSqlStatement)psql;
									// The temporary table takes its columns from the select list
									// of this statement.
									table.setColumnListInTempTable(subQuery.getResultColumnList());
									TSQLTable sqlTmpTable= null;
									// The SQL environment is optional; without it, only the
									// statement's table list records the new table.
									if (psql.getSqlEnv() != null)
									{
										sqlTmpTable = psql.getSqlEnv().addTable(dbObject.toString(), true);
										// When the first result column ends with "*", for example
										// "*" or "t.*", columns come from the FROM clause tables
										// instead of the select list; if that yields none, the
										// table gets no columns.
										if (subQuery.getResultColumnList().getResultColumn(0).toString().endsWith("*"))
										{
											ArrayList<String> columns = subQuery.getColumnsInFromClause();
											if (columns.size() > 0)
											{
												for(String c:columns)
												{
													sqlTmpTable.addColumn(c);
												}
											}
										}else {
											subQuery.addColumnInSelectListToSQLEnv(sqlTmpTable);
										}
									}
								}
							}
						}						
					}else {
						// Other vendors: a ":" prefix is a host variable parsed as an expression,
						// "#" is a temporary table, and any other name is taken as a variable even
						// if undeclared.
						if (dbObject.toString().startsWith(":"))
						{	
							// host variable
							lcexpr.doParse(psql, ESqlClause.selectInto);
						}else if (dbObject.toString().startsWith("#")) {
							// temporary table
							dbObject.setDbObjectType(EDbObjectType.TEMP_TABLE);
						}
						else { // without declared variable
							dbObject.setObjectType(10);
							dbObject.setDbObjectType(evriro.gsqlparser.EDbObjectType.variable);							
						}
					}
				}else {
					lcexpr.doParse(psql,ESqlClause.selectInto);
				}
			}
		}

	}

	public void accept( TParseTreeVisitor v )
	{
	    v.preVisit( this );
	    v.postVisit( this );
	}

	public void acceptChildren( TParseTreeVisitor v )
	{
	    v.preVisit( this );
	    v.postVisit( this );
	}

    public void setExprList( TExpressionList exprList )
    {
        this.exprList = exprList;
    }
}
