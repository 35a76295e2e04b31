/*
 * Parse-tree node wrapping the expression list of a distribute-by clause, set through init or the
 * setter.
 */
package evriro.gsqlparser.nodes;

public class TDistributeBy extends TParseTreeNode
{
  private TExpressionList expressionList;

  public TExpressionList getExpressionList()
  {
    return this.expressionList;
  }

  public void init(Object expressions) {
    this.expressionList = ((TExpressionList)expressions);
  }

  /**
   * Visitors see only this node's pre and post visit; neither method descends into the expression
   * list.
   */
  public void accept(TParseTreeVisitor v)
  {
    v.preVisit(this);
    v.postVisit(this);
  }

  public void acceptChildren(TParseTreeVisitor v) {
    v.preVisit(this);
    v.postVisit(this);
  }

  public void setExpressionList(TExpressionList expressionList) {
    this.expressionList = expressionList;
  }
}
