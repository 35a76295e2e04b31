/*
 * Computes a plain-text value for an expression tree with a stack: each leaf's text is rewritten
 * from a constant, function name, symbol-table variable or CASE result and pushed, and each
 * concatenation or plus node pops its two operands and joins their text. It depends on leaves
 * being visited before their parent, and on the frame stack passed in for variable lookup.
 * Example: for 'ab' || v with v holding "cd", the leaves push ab and cd, then the concatenation
 * pops cd, then ab, and sets abcd.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.compiler.TPrimitiveType;
import evriro.gsqlparser.compiler.TSymbolTableManager;
import evriro.gsqlparser.compiler.TVariable;

import java.util.Stack;

class calculateExprVisitor implements IExpressionVisitor {

    TCustomSqlStatement sqlStatement;

    public calculateExprVisitor(Stack<TFrame> pframeStack, TCustomSqlStatement pSqlStatement) {
        sqlStatement = pSqlStatement;
        frameStack = pframeStack;
    }

    Stack<TFrame> frameStack;

    Stack<TExpression> expressionStack = new Stack<TExpression>();

    void evaluateLeafExpr(TExpression expr) {
        String plainText = expr.getPlainText();
        switch (expr.getExpressionType()) {
            case simple_constant_t:
                TConstant constant = expr.getConstantOperand();
                switch (constant.getLiteralType()) {
                    case etString:
                        // Quotes are stripped, and the literal's source position is recorded when
                        // its start token exists.
                        plainText = TBaseType.getStringInsideLiteral(plainText);
                        expr.setVal(plainText);
                        expr.setDataType(TPrimitiveType.String);
                        if (constant.getStartToken() != null) {
                            expr.setPlainTextLineNo(constant.getStartToken().lineNo);
                            expr.setPlainTextColumnNo(constant.getStartToken().columnNo);
                        }
                        expr.setPlainText(plainText);
                        return;
                    // Other literal kinds keep their text unchanged.
                    default:
                        expr.setPlainText(plainText);
                        return;
                }
            case function_t:
                // Only the function name is kept; the arguments are dropped from the text.
                plainText = expr.getFunctionCall().getFunctionName().toString();
                expr.setPlainTextLineNo(expr.getFunctionCall().getFunctionName().getStartToken().lineNo);
                expr.setPlainTextColumnNo(expr.getFunctionCall().getFunctionName().getStartToken().columnNo);
                break;
            case simple_object_name_t:
                boolean getValueFromVar = false;
                // Lookup uses the name as written, before any dot replacement.
                TVariable symbolVariable = TSymbolTableManager.searchSymbolVariable(frameStack, plainText);
                if (symbolVariable != null) {
                    if (symbolVariable.getVariableStr() != null) {
                        plainText = symbolVariable.getVariableStr();
                        expr.setPlainTextLineNo(symbolVariable.getLineNo());
                        expr.setPlainTextColumnNo(symbolVariable.getColumnNo());
                        getValueFromVar = true;
                    }
                }

                if (!getValueFromVar) {
                    // An unresolved dotted name such as a.b becomes a_b.
                    plainText = plainText.replace(".", "_");
                }
                break;
            case case_t:
                // Only the first WHEN branch's result is used, evaluated recursively with the same
                // frames and statement.
                TExpression resultExpr = expr.getCaseExpression().getWhenClauseItemList().getWhenClauseItem(0).getReturn_expr();
                resultExpr.evaluate(frameStack, sqlStatement);
                plainText = resultExpr.getPlainText();
                break;
        }
        expr.setPlainText(plainText);
    }

    public boolean exprVisit(TParseTreeNode pNode, boolean isLeafNode) {
        if (isLeafNode) {
            evaluateLeafExpr((TExpression)pNode);
            expressionStack.push((TExpression) pNode);
        }

        TExpression expr = (TExpression)pNode;

        switch (expr.getExpressionType()) {
            case concatenate_t:
            case arithmetic_plus_t:
                // The right operand was pushed last, so it pops first and is appended after the
                // left one.
                TExpression expr1 = (TExpression) expressionStack.pop();
                TExpression expr2 = (TExpression) expressionStack.pop();
                ((TExpression) pNode).setPlainText(expr2.getPlainText() + expr1.getPlainText());
                expressionStack.push((TExpression) pNode);
            default:
                break;
        }
        // Returning true lets the caller keep walking.
        return true;
    }

}
