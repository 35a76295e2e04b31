/*
 * Dispatches a call to the first registered provider that claims the function name. Its own name
 * map is registered first, so functions added by name win over any provider added later.
 */
package evriro.gsqlparser.compiler.expr.function;

import evriro.gsqlparser.compiler.IEvaluationContext;
import evriro.gsqlparser.compiler.expr.IExprFunction;
import evriro.gsqlparser.compiler.expr.TExprException;
import evriro.gsqlparser.compiler.expr.TExprFunction;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 函数库管理器
 * 将函数调用分发到具体的函数提供者
 */
public class TFunctionManager implements IFunctionProvider {
    private TFunctionMap functionMap;
    /**
     * LinkedHashSet keeps registration order and drops a provider added twice.
     */
    private Set<IFunctionProvider> providers = new LinkedHashSet<IFunctionProvider>();

    public TFunctionManager() {
        this(false);
    }

    /**
     * The flag reaches only the internal map; providers added later match names by their own
     * rules.
     */
    public TFunctionManager(boolean caseSensitive) {
        functionMap = new TFunctionMap(caseSensitive);
        providers.add(functionMap);
    }

    public void add(String name,IExprFunction function){
        functionMap.add(name, function);
    }
    public void add(IFunctionProvider provider) {
        this.providers.add(provider);
    }

    @Override
    public Object evaluate(IEvaluationContext context,TExprFunction function) throws TExprException {
        for (IFunctionProvider p : providers) {
            if (p.hasFunction(function)) {
                return p.evaluate(context,function);
            }
        }
        // No provider claimed the name, so this null looks like a null returned by a function;
        // call hasFunction to tell the two apart.
        return null;
    }

    @Override
    public boolean hasFunction(TExprFunction function) {
        for (IFunctionProvider p : providers) {
            if (p.hasFunction(function)) {
                return true;
            }
        }
        return false;
    }
}
