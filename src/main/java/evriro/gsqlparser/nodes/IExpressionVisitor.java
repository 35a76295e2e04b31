package evriro.gsqlparser.nodes;

/**
 * Visitor of the expression walks of TExpression (pre-, in- and post-order). exprVisit gets each
 * expression node and whether it is a leaf (no operand expressions); returning false stops the
 * walk below that node in pre-order.
 */
public interface IExpressionVisitor {
    boolean exprVisit(TParseTreeNode pNode, boolean isLeafNode);
}
