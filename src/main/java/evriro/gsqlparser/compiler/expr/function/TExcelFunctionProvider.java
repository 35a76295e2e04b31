/*
 * Serves Excel-style functions from a static name table filled once at class load; lookup
 * upper-cases the call name, so abs and ABS both reach the same ABS object.
 */
package evriro.gsqlparser.compiler.expr.function;

import evriro.gsqlparser.compiler.IEvaluationContext;
import evriro.gsqlparser.compiler.expr.IExprFunction;
import evriro.gsqlparser.compiler.expr.TExprException;
import evriro.gsqlparser.compiler.expr.TExprFunction;
import evriro.gsqlparser.compiler.expr.function.excel.ABS;

import java.util.HashMap;
import java.util.Map;

/**
 * excel方言函数提供者
 *
 */
public class TExcelFunctionProvider implements IFunctionProvider {
    /**
     * Shared by every instance, so an entry put here is seen by all providers; keys must be upper
     * case to be found.
     */
    private static Map<String,IExprFunction> functions = new HashMap<String,IExprFunction>();

    static {
        functions.put("ABS",new ABS());
    }
    @Override
    public boolean hasFunction(TExprFunction function) {
        return functions.containsKey(function.getName().toUpperCase());
    }

    @Override
    public Object evaluate(IEvaluationContext context,TExprFunction function) throws TExprException {
        IExprFunction f = functions.get(function.getName().toUpperCase());
        if(f != null){
            return f.evaluate(context, function.getArgs());
        }
        return null;
    }
}
