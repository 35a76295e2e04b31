/*
 * Holds one function call's name and its argument expressions; providers look the call up by name
 * and hand the arguments to the function.
 */
package evriro.gsqlparser.compiler.expr;

import evriro.gsqlparser.nodes.TExpression;

/**
 * 函数对象，表达式函数调用方法
 * @see TExpression
 */
public class TExprFunction {
    private String name;
    private TExpression[] args;
    public TExprFunction(String name, TExpression[] args) {
        this.name = name;
        this.args = args;
    }
    public String getName() {
        return name;
    }
    public TExpression[] getArgs() {
        return args;
    }
}
