/*
 * Holds the label name that init receives, cast to TObjectName, for reading back through
 * getLabelName.
 */
package evriro.gsqlparser.nodes;

public class TIterateSqlNode extends TParseTreeNode
{
    private TObjectName labelName;
	public void init(Object labelName)
	{
		this.labelName = (TObjectName)labelName;
	}
    public TObjectName getLabelName( )
    {
        return labelName;
    }
}
