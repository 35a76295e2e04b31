/*
 * Implements the expression function interface for ABS: evaluate returns null for any context and
 * arguments, and isVolatile reports false.
 */
package evriro.gsqlparser.compiler.expr.function.excel;

import evriro.gsqlparser.compiler.IEvaluationContext;
import evriro.gsqlparser.compiler.expr.IExprFunction;
import evriro.gsqlparser.compiler.expr.TExprException;
import evriro.gsqlparser.nodes.TExpression;

public class ABS  implements IExprFunction {

	@Override
	public Object evaluate(IEvaluationContext context, TExpression[] args)
			throws TExprException {
		return null;
	}

	@Override
	public boolean isVolatile() {
		return false;
	}

}
