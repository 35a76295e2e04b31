/*
 * Registry of expression functions used as a function provider during evaluation. add stores each
 * function under a key that, for a map that is not case-sensitive, is the name upper-cased;
 * hasFunction and evaluate build the same key from the call's name, so SUM, Sum and sum reach one
 * entry.
 */
package evriro.gsqlparser.compiler.expr.function;

import evriro.gsqlparser.compiler.IEvaluationContext;
import evriro.gsqlparser.compiler.expr.IExprFunction;
import evriro.gsqlparser.compiler.expr.TExprException;
import evriro.gsqlparser.compiler.expr.TExprFunction;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Functions registered by name. Unless caseSensitive, names are matched ignoring case.
 */
public class TFunctionMap implements IFunctionProvider {
    private final boolean caseSensitive;
    private final Map<String, IExprFunction> functions = new HashMap<String, IExprFunction>();

    public TFunctionMap(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    private String key(String name) {
        // Locale.ROOT keeps the key independent of the default locale, so a name upper-cases the
        // same on every system.
        return caseSensitive ? name : name.toUpperCase(Locale.ROOT);
    }

    /** registers function under name, replacing one of the same name */
    public void add(String name, IExprFunction function) {
        functions.put(key(name), function);
    }

    @Override
    public boolean hasFunction(TExprFunction function) {
        return functions.containsKey(key(function.getName()));
    }

    @Override
    public Object evaluate(IEvaluationContext context, TExprFunction function) throws TExprException {
        IExprFunction f = functions.get(key(function.getName()));
        // An unknown name returns null without calling anything; only hasFunction tells it apart
        // from a function whose result is null.
        if (f == null) return null;
        return f.evaluate(context, function.getArgs());
    }
}
