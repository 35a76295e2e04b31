/*
 * Captures an EXECUTE statement in its several forms. The init overloads form a chain: each calls
 * the shorter one first and then uses executeType to decide where its next argument goes, so the
 * first argument must be an EExecType. An expr target that is a function call is rewritten as a
 * module call, with its name tagged as a procedure and its arguments copied into execute
 * parameters. Callers set the remaining fields, such as the into and using variables or the link
 * server, directly.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EExecType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.nodes.mssql.TExecuteOption;

public class TExecuteSqlNode extends TParseTreeNode {
    private TObjectName linkServerName;

    public void setLinkServerName(TObjectName linkServerName) {
        this.linkServerName = linkServerName;
    }

    public TObjectName getLinkServerName() {
        return linkServerName;
    }

    private TObjectName moduleName = null;
    private TObjectName returnStatus = null;
    private TExecParameterList parameters = null;
    private TExpressionList stringValues = null;
    /**
     * execType is a separate int and nothing in this class links it to executeType.
     */
    private int execType = 0;
    private TExpression stmtString;
    private TObjectName intoVariable;
    private TExpressionList usingVariables;
    private TExecuteOption executeOption;

    public void setIntoVariable(TObjectName intoVariable) {
        this.intoVariable = intoVariable;
    }

    public void setUsingVariables(TExpressionList usingVariables) {
        this.usingVariables = usingVariables;
    }

    public void setStmtString(TExpression stmtString) {
        this.stmtString = stmtString;
    }

    public TExpression getStmtString() {
        return stmtString;
    }

    public TObjectName getIntoVariable() {
        return intoVariable;
    }

    public TExpressionList getUsingVariables() {
        return usingVariables;
    }


    public void setExecuteOption(TExecuteOption executeOption) {
        this.executeOption = executeOption;
    }

    public TExecuteOption getExecuteOption() {
        return executeOption;
    }

    public void setExecType(int execType) {
        this.execType = execType;
    }

    public int getExecType() {
        return execType;
    }


    public TExpressionList getStringValues() {
        return stringValues;
    }

    public TObjectName getModuleName() {
        return moduleName;
    }

    public TExecParameterList getParameters() {
        return parameters;
    }

    public TObjectName getReturnStatus() {
        return returnStatus;
    }

    public EExecType getExecuteType() {
        return executeType;
    }

    /**
     * Defaults to stmt when no init runs. init(Object) replaces it, and the expr case can change
     * it to module.
     */
    private EExecType executeType = EExecType.stmt;
    private TExpression preparedValue;

    public void init(Object type) {
        executeType = (EExecType) type;
    }

    /**
     * For module and module_with_params the target must be a non-null name, because it is tagged
     * at once. exec_string_cmd stores the target as a string list, and other types ignore it.
     */
    public void init(Object type, Object target) {
        init(type);
        switch (executeType) {
            case module:
                moduleName = (TObjectName) target;
                moduleName.setDbObjectType(EDbObjectType.procedure);
                break;
            case expr:
                // Both fields hold the same expression, so getPreparedValue and getStmtString
                // agree for this form.
                preparedValue = (TExpression) target;
                stmtString = (TExpression) target;

                // if the statement string is a function call, then it is a module
                if (preparedValue.getExpressionType() == EExpressionType.function_t) {
                    TFunctionCall functionCall = preparedValue.getFunctionCall();
                    moduleName = functionCall.getFunctionName();
                    moduleName.setDbObjectTypeDirectly(EDbObjectType.procedure);
                    // Changing the type here changes where the longer init overloads put later
                    // arguments. For example, init(expr, f(a, b), list) stores list as string
                    // values, as for module, not as using variables.
                    executeType = EExecType.module;
                    // convert the functionCall args to execute parameters
                    if (parameters == null) {
                        parameters = new TExecParameterList();
                    }
                    TExpressionList args = functionCall.getArgs();
                    if (args != null) {
                        // Each argument becomes one parameter that keeps its start and end tokens.
                        // For example, f(1, x) yields two parameters, and a call with no argument
                        // list yields an empty list.
                        for (int i = 0; i < args.size(); i++) {
                            TExecParameter parameter = new TExecParameter();
                            parameter.setParameterValue(args.getExpression(i));
                            parameter.setStartToken(args.getExpression(i).getStartToken());
                            parameter.setEndToken(args.getExpression(i).getEndToken());
                            parameters.addExecParameter(parameter);
                        }
                    }


                }

                break;
            case module_with_params:
                moduleName = (TObjectName) target;
                moduleName.setDbObjectType(EDbObjectType.procedure);
                break;
            case exec_string_cmd:
                stringValues = (TExpressionList) target;
                break;
            default:
                break;
        }
    }

    /**
     * For module the third argument becomes string values, and for expr it becomes the using
     * variables, replacing any setter value. For module_with_params it becomes the parameter list.
     */
    public void init(Object type, Object target, Object third) {
        init(type, target);
        switch (executeType) {
            case module:
                stringValues = (TExpressionList) third;
                break;
            case expr:
                usingVariables = (TExpressionList) third;
                break;
            case module_with_params:
                parameters = (TExecParameterList) third;
                break;
            case exec_string_cmd:
                stringValues = (TExpressionList) third;
                break;
            default:
                break;
        }
    }

    /**
     * The fourth argument is used only for module_with_params, where it becomes the return status
     * name. For other types it is ignored.
     */
    public void init(Object type, Object target, Object third, Object fourth) {
        init(type, target, third);
        switch (executeType) {
            case module_with_params:
                returnStatus = (TObjectName) fourth;
                break;
            default:
                break;
        }
    }

    public TExpression getPreparedValue() {
        return preparedValue;
    }

}
