package evriro.gsqlparser.compiler.expr;

import evriro.gsqlparser.compiler.IEvaluationContext;
import evriro.gsqlparser.nodes.TExpression;

/**
 * Arguments arrive as expression nodes rather than computed values.
 */
public interface IExprFunction {
    /**
     * 计算函数，返回函数结果.
     * @param ctx 上下文
     * @param args 参数定义
     * @return 函数执行结果
     */
    Object evaluate(IEvaluationContext ctx, TExpression[] args) throws TExprException;

    /**
     * @return true表示此函数为易变函数，如rand()、timestamp()等，结果不应该进行缓存
     */
    boolean isVolatile();
}
