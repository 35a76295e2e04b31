/*
 * Models a table function whose type is fixed to flatten_t. init stores its name and argument
 * list. doParse resolves the arguments, then any attached within-group, analytic, filter and
 * window parts, against the enclosing statement. acceptChildren walks the name, the arguments and
 * the attached clauses between its preVisit and postVisit calls.
 */
package evriro.gsqlparser.nodes.functions;

import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTableFunction;

public class TFlattenFunction extends TTableFunction {
    public void init(Object arg1, Object arg2) {
        functionType = EFunctionType.flatten_t;
        functionName = (TObjectName) arg1;
        Args = (TExpressionList) arg2;
    }

    /**
     * Arguments are parsed first, in list order. Each optional clause is parsed only when it is
     * set, so a call with no such clauses touches nothing after the arguments.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation){
        for (int i = 0 ;i < getArgs().size(); i++){
            getArgs().getExpression(i).doParse(psql,plocation);
        }
        if (withinGroup != null){
            withinGroup.doParse(psql,plocation);
        }

        if (analyticFunction != null){
            analyticFunction.doParse(psql,plocation);
        }

        if (filterClause != null){
            filterClause.doParse(psql,plocation);
        }

        if (windowDef != null){
            windowDef.doParse(psql,plocation);
        }

    }

    /**
     * Reports only this node and does not descend into the name or the arguments; acceptChildren
     * is the traversal that reaches them.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        getFunctionName().acceptChildren(v);

        for (int i = 0; i < getArgs().size(); i++) {
            getArgs().getExpression(i).acceptChildren(v);
        }

        if (getAnalyticFunction() != null)
            getAnalyticFunction().acceptChildren(v);

        if (getFilterClause() != null)
            getFilterClause().acceptChildren(v);

        if (getWindowDef() != null)
            getWindowDef().acceptChildren(v);

        v.postVisit(this);
    }
}
