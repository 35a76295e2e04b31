package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One argument of EXEC procedure: [@name =] value [OUTPUT].
 */
public class TExecParameter extends TParseTreeNode {
    private TObjectName parameterName;
    private TExpression parameterValue;
    private boolean output;

    /** arg1: the value (TExpression) */
    public void init(Object arg1) {
        parameterValue = (TExpression) arg1;
    }

    /** arg1: the parameter name (TObjectName or null); arg2: the value (TExpression) */
    public void init(Object arg1, Object arg2) {
        init(arg2);
        parameterName = (TObjectName) arg1;
        if (parameterName != null) parameterName.setDbObjectType(EDbObjectType.parameter);
    }

    /** arg1: name or null; arg2: value; arg3: non-null for OUTPUT */
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        output = arg3 != null;
    }

    public TObjectName getParameterName() {
        return parameterName;
    }

    public TExpression getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(TExpression parameterValue) {
        this.parameterValue = parameterValue;
    }

    public boolean isOutput() {
        return output;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (parameterValue != null) parameterValue.doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (parameterValue != null) parameterValue.acceptChildren(v);
        v.postVisit(this);
    }
}
