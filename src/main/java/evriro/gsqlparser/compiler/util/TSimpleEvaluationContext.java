/*
 * Evaluation context that combines a function manager with a map of named expression variables.
 * The constructor registers the Excel function provider and a SetVar function. evaluateFunction
 * passes this context to the manager, so function implementations can call back into it.
 */
package evriro.gsqlparser.compiler.util;

import evriro.gsqlparser.compiler.IEvaluationContext;
import evriro.gsqlparser.compiler.expr.IExprFunction;
import evriro.gsqlparser.compiler.expr.TExprException;
import evriro.gsqlparser.compiler.expr.TExprFunction;
import evriro.gsqlparser.compiler.expr.function.TExcelFunctionProvider;
import evriro.gsqlparser.compiler.expr.function.TFunctionManager;
import evriro.gsqlparser.nodes.TExpression;

import java.util.HashMap;
import java.util.Map;

public class TSimpleEvaluationContext implements IEvaluationContext {
	
	/**
	 * Each context owns its own manager, so functions registered here belong to this instance
	 * only.
	 */
	private TFunctionManager functions = new TFunctionManager();
	private Map<String, TExpression> variables = new HashMap<String, TExpression>();
	
	public TSimpleEvaluationContext(){
		// The Excel provider is registered before SetVar is added under its explicit name.
		functions.add(new TExcelFunctionProvider());
		functions.add("SetVar", new SetVarFunction());
	}

	/**
	 * HashMap put replaces any value already stored under the same name.
	 */
	public void setVariable(String name, TExpression value){
		variables.put(name, value);
	}
	
	public Object evaluateFunction(TExprFunction function) throws TExprException{
		return functions.evaluate(this, function);
	}
	
	/**
	 * A non-static inner class, so each instance is tied to the context that created it.
	 */
	private class SetVarFunction implements IExprFunction {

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
	
}
