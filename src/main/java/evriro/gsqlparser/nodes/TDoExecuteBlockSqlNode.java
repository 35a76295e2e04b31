/*
 * Parse-tree node that holds a single block node, set through init or the setter and null until
 * then.
 */
package evriro.gsqlparser.nodes;

public class TDoExecuteBlockSqlNode extends TParseTreeNode
{
  private TBlockSqlNode blcok=null;

  public void setBlcok(TBlockSqlNode blcok)
  {
    this.blcok = blcok;
  }

  public TBlockSqlNode getBlcok() {
    return this.blcok; }

  public void init(Object block)
  {
    this.blcok = ((TBlockSqlNode)block);
  }
}
