/*
 * Collects bare object-name expressions that match a target column into a caller-supplied list,
 * and also searches the arguments of function calls.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;

class searchColumnVisitor implements IExpressionVisitor {

    private TExpressionList _resultList;
    private String _targetColumn;

    public searchColumnVisitor(String targetColumn, TExpressionList resultList) {
        _resultList = resultList;
        _targetColumn = targetColumn;
    }


    public boolean exprVisit(TParseTreeNode pNode, boolean isLeafNode) {
        TExpression expr = (TExpression) pNode;
        if (expr.getExpressionType() == EExpressionType.simple_object_name_t) {
            // A dotted target must match the whole name case-insensitively, so t.id finds T.ID but
            // not id; a plain target compares the column part only, so id finds both t.id and id.
            if (_targetColumn.contains(".")) {
                if (_targetColumn.equalsIgnoreCase(expr.getObjectOperand().toString())) {
                    _resultList.addExpression(expr);
                }
            } else {
                if (_targetColumn.equalsIgnoreCase(expr.getObjectOperand().getColumnNameOnly())) {
                    _resultList.addExpression(expr);
                }
            }
        }else if (expr.getExpressionType() == EExpressionType.function_t) {
            if (expr.getFunctionCall().getArgs() != null) {
                if (expr.getFunctionCall().getArgs().size() > 0) {
                    for (int i = 0; i < expr.getFunctionCall().getArgs().size(); i++) {
                        // Each argument is searched through its own searchColumn, and its matches
                        // are appended to the shared result list.
                        TExpressionList list1 = expr.getFunctionCall().getArgs().getExpression(i).searchColumn(_targetColumn);
                        if (list1.size() > 0) {
                            for (int j = 0; j < list1.size(); j++) {
                                _resultList.addExpression(list1.getExpression(j));
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
}
