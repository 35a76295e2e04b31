/*
 * Checked exception thrown when an expression or function cannot be evaluated; each constructor
 * passes its message and cause straight to Exception.
 */
package evriro.gsqlparser.compiler.expr;

/**
 * 执行表达式并返回结果时，可能抛出的异常。
 */
public class TExprException extends Exception{
    public TExprException() {
    }

    public TExprException(String message, Throwable cause) {
        super(message, cause);
    }

    public TExprException(String message) {
        super(message);
    }

    public TExprException(Throwable cause) {
        super(cause);
    }
}
