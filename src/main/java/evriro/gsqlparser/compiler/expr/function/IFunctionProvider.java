/*
 * Lets a dispatcher treat one function library and a chain of libraries alike, since both the
 * Excel provider and the manager implement it.
 */
package evriro.gsqlparser.compiler.expr.function;

import evriro.gsqlparser.compiler.IEvaluationContext;
import evriro.gsqlparser.compiler.expr.TExprException;
import evriro.gsqlparser.compiler.expr.TExprFunction;

/**
 * 函数提供者，统一接口。调用bool hasFunction()方法检查调用的函数，再调用evaluate方法计算表达式
 */
public interface IFunctionProvider {
    boolean hasFunction(TExprFunction function);
    Object evaluate(IEvaluationContext context,TExprFunction function) throws TExprException;
}
