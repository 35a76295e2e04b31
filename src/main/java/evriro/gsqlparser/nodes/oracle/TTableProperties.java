/*
 * Parse-tree node for table properties that holds only a table partition; init ignores any other
 * argument type, so the partition stays null.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TBaseTablePartition;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TTableProperties extends TParseTreeNode
{
	private TBaseTablePartition tablePartition;
	
	public TBaseTablePartition getTablePartition()
	{
		return tablePartition;
	}

	public void init(Object arg1)
	{
		if (arg1 instanceof TBaseTablePartition)
		{
			this.tablePartition = (TBaseTablePartition)arg1;
		}
		
	}

	public void accept(TParseTreeVisitor v)
	{
		v.preVisit(this);
		v.postVisit(this);
	}

	/**
	 * Visits only this node, just as accept does; the partition is never traversed.
	 */
	public void acceptChildren(TParseTreeVisitor v)
	{
	  v.preVisit(this);
	  v.postVisit(this);
	}
}
