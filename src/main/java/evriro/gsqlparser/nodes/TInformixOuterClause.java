/*
 * Records the table or tables written inside an Informix OUTER group and, when parsed, turns each
 * into a TTable kept in this node's own table list. init stores either one TFromTable or a
 * TFromTableList and creates a fresh empty table list. doParse then passes each stored table, in
 * list order, to the statement's analyzeFromTable with true and appends what it returns. init must
 * run before doParse, because it creates the list that doParse appends to.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TInformixOuterClause extends TParseTreeNode
{
    /*
     * Informix 有一种严格约束的outer写法。
     * OUTER ( tab1 ), OUTER ( tab1 JOIN tab2 ON ... ), OUTER ( tab1 JOIN tab2 JOIN tab3 ON ... )
     */
    private TFromTable fromTable = null;
    private TFromTableList fromTableList = null;
	private TTableList tableList;
	public TTableList getTableList() {
		return tableList;
	}

	public void init( Object pheader )
	{
	    // Each init call starts a new list, so tables from an earlier parse are dropped; a header
	    // of any other type leaves both sources null, and doParse then adds nothing.
	    tableList = new TTableList();
		if ( pheader instanceof TFromTable )
		{
			fromTable = (TFromTable)pheader;
		}else if ( pheader instanceof TFromTableList ) {
            fromTableList = (TFromTableList)pheader;
        }
	}
	
	public void doParse( TCustomSqlStatement psql, ESqlClause plocation )
	{
		// A single table takes precedence, so if both fields were set through the setters, the
		// list is ignored.
		if ( fromTable != null )
		{
		    tableList.addTable( psql.analyzeFromTable( fromTable, true ) );
		} else if ( fromTableList != null ) {
		    for(int i = 0; i < fromTableList.size(); i++)
		    {
		        tableList.addTable( psql.analyzeFromTable( fromTableList.getFromTable( i ), true ) );
            }
        }
	} 

    public void setFromTable( TFromTable fromTable )
    {
        this.fromTable = fromTable;
    }

    public void setFromTableList( TFromTableList fromTableList )
    {
        this.fromTableList = fromTableList;
    }

    public void setTableList( TTableList tableList )
    {
        this.tableList = tableList;
    }
}
