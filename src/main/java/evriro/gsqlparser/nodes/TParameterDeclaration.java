package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EParameterMode;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * One parameter of a routine, cursor or macro: [mode] name type [DEFAULT | := value]. The name is
 * null for a parameter given by its type only.
 */
public class TParameterDeclaration extends TParseTreeNode {
    private TObjectName parameterName;
    private TTypeName dataType;
    private EParameterMode mode = EParameterMode.notSpecified;
    private TExpression defaultValue;

    public TObjectName getParameterName() {
        return parameterName;
    }

    public TTypeName getDataType() {
        return dataType;
    }

    public EParameterMode getMode() {
        return mode;
    }

    public TExpression getDefaultValue() {
        return defaultValue;
    }

    public void setMode(EParameterMode mode) {
        this.mode = mode == null ? EParameterMode.notSpecified : mode;
    }

    public void setDefaultValue(TExpression defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** arg1: the data type (TTypeName) of an unnamed parameter, or the name (TObjectName) of an untyped one */
    public void init(Object arg1) {
        if (arg1 instanceof TTypeName) {
            dataType = (TTypeName) arg1;
        } else {
            setName(arg1);
        }
    }

    /** arg1: name (TObjectName or null); arg2: data type (TTypeName or null) */
    public void init(Object arg1, Object arg2) {
        setName(arg1);
        dataType = (TTypeName) arg2;
    }

    /** arg1: name; arg2: data type; arg3: mode (EParameterMode or null) */
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        setMode((EParameterMode) arg3);
    }

    /** arg1: name; arg2: data type; arg3: mode (EParameterMode or null); arg4: default value (TExpression or null) */
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg3);
        defaultValue = (TExpression) arg4;
    }

    private void setName(Object name) {
        parameterName = (TObjectName) name;
        if (parameterName != null) parameterName.setDbObjectType(EDbObjectType.parameter);
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (defaultValue != null) defaultValue.doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (parameterName != null) parameterName.acceptChildren(v);
        if (dataType != null) dataType.acceptChildren(v);
        if (defaultValue != null) defaultValue.acceptChildren(v);
        v.postVisit(this);
    }
}
