package evriro.gsqlparser.compiler;

import evriro.gsqlparser.compiler.expr.TExprException;
import evriro.gsqlparser.compiler.expr.TExprFunction;
import evriro.gsqlparser.nodes.TExpression;

/**
 * What an expression function sees while it is evaluated: the variables set so far and the
 * functions it may call.
 */
public interface IEvaluationContext {
    /** evaluates the call through the functions this context knows */
    Object evaluateFunction(TExprFunction function) throws TExprException;

    /** binds name to the expression, replacing an earlier binding */
    void setVariable(String name, TExpression value);
}
