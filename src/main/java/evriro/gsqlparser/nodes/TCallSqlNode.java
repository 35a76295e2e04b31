/*
 * Captures a CALL statement: the routine as an expression, a name or an argument list, plus an
 * optional host variable, indicator variable, arguments or exec parameters. The one-, two- and
 * three-argument init overloads chain, each calling the shorter one first and then reading its
 * extra argument.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EExpressionType;

public class TCallSqlNode extends TParseTreeNode {
    private TExpression routineExpr;
    private TObjectName hostVariable;
    private TObjectName indicatorVariable;
    private TExpressionList args;
    private TObjectName routineName;
    private TExecParameterList parameterList;

    public TExecParameterList getParameterList() {
        return parameterList;
    }

    public TExpressionList getArgs() {
        return args;
    }

    public TObjectName getHostVariable() {
        return hostVariable;
    }

    public TObjectName getIndicatorVariable() {
        return indicatorVariable;
    }

    public TObjectName getRoutineName() {
        return routineName;
    }

    /**
     * A function-call expression yields both routine name and arguments; any other expression sets
     * only routineExpr; a bare name is tagged as a function; other types are ignored.
     */
    public void init(Object routine) {
        if (routine instanceof TExpression) {
            routineExpr = (TExpression) routine;
            if (routineExpr.getExpressionType() == EExpressionType.function_t) {
                routineName = routineExpr.getFunctionCall().getFunctionName();
                args = routineExpr.getFunctionCall().getArgs();
            }
        } else if (routine instanceof TObjectName) {
            routineName = (TObjectName) routine;
            routineName.setDbObjectType(EDbObjectType.function);
        } else if (routine instanceof TExpressionList) {
            args = (TExpressionList) routine;
        }
    }

    public TExpression getRoutineExpr() {
        return routineExpr;
    }

    /**
     * A TExpressionList option overwrites arguments taken from the routine expression; an option
     * of any other type is ignored.
     */
    public void init(Object routine, Object option) {
        this.init(routine);

        if (option instanceof TObjectName) {
            hostVariable = (TObjectName) option;
        } else if (option instanceof TExpressionList) {
            args = (TExpressionList) option;
        } else if (option instanceof TExecParameterList) {
            parameterList = (TExecParameterList) option;
        }
    }
    public void init(Object routine, Object option, Object indicator) {
        this.init(routine, option);
        // Cast without a type check; a null indicator leaves the field null.
        this.indicatorVariable = (TObjectName)indicator;
    }
}
