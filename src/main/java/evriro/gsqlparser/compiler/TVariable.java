/*
 * Symbol for a SQL variable or parameter, holding its name, an optional prefix, the declaring
 * parse node, the parameter mode, its source position and a value computed at evaluation time.
 * Static helpers map a SQL type name to one of four Java classes, and generateDefaultValue turns
 * such a class into its zero value, so chaining the two always yields a non-null default.
 */
package evriro.gsqlparser.compiler;

import evriro.gsqlparser.EDataType;
import evriro.gsqlparser.EParameterMode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TTypeName;

public class TVariable extends TSymbol {
    public void setParameterMode(EParameterMode parameterMode) {
        this.parameterMode = parameterMode;
    }

    public EParameterMode getParameterMode() {
        return parameterMode;
    }

    /**
     * Starts as notSpecified, so callers that never set a mode still read a non-null value.
     */
    private EParameterMode parameterMode = EParameterMode.notSpecified;

    public void setColumnNo(long columnNo) {
        this.columnNo = columnNo;
    }

    public void setLineNo(long lineNo) {
        this.lineNo = lineNo;
    }

    /**
     * Source position; both stay 0 unless the setters are called.
     */
    long lineNo, columnNo;

    public long getColumnNo() {
        return columnNo;
    }

    public long getLineNo() {
        return lineNo;
    }

    public void setEvalValue(Object evalValue) {
        this.evalValue = evalValue;
    }

    public Object getEvalValue() {
        return evalValue;
    }

    /**
     * Value computed for the variable during evaluation; null until setEvalValue is called.
     */
    private Object evalValue;


    public void setVariableStr(String variableStr) {
        this.variableStr = variableStr;
    }

    public String getVariableStr() {
        return variableStr;
    }

    private String variableStr = null;

    protected IType type = null;
    protected TExpression defaultValue = null;

    private TObjectName variableName;
    private TObjectName variablePrefix;



    public TObjectName getVariablePrefix() {
        return variablePrefix;
    }

    public TObjectName getVariableName() {
        return variableName;
    }

    /**
     * Used when only a plain string name is known; variableName stays null, so getVariableName
     * returns null for symbols built here.
     */
    protected TVariable(String name, TScope enclosingScope, TParseTreeNode ctx) {
        this.name = name;
        this.enclosingScope = enclosingScope;
        this.ctx = ctx;
    }

    /**
     * The symbol name is the object name's string form, so a null name throws NullPointerException
     * here.
     */
    public TVariable(TObjectName name)
    {
        this.variableName = name;
        this.name = name.toString();
    }

    public TVariable(String name, TTypeName datatype)
    {
        this.name = name;
        sqlDatatype = datatype;
    }

    public TVariable(TObjectName name, TParseTreeNode astNode)
    {
        this(name);
        this.ctx = astNode;

    }

    public TVariable(TObjectName name, TParseTreeNode astNode, TObjectName variablePrefix)
    {
        this(name);
        this.ctx = astNode;
        this.variablePrefix = variablePrefix;

    }

    /**
     * With prefix pkg and name v the result is pkg.v; without a prefix it is only the name.
     */
    public String getQualifiedName(){
        if (variablePrefix != null)
        {
            return variablePrefix.toString()+"."+this.getName();
        }
        return this.getName();
    }

    TTypeName sqlDatatype;

    /**
     * Only String, Double, Integer and Boolean get a default (empty text, 0, 0, false); any other
     * class yields null.
     */
    public static Object generateDefaultValue(Class<?> t){
        Object defaultValue = null;
        if ( t == String.class)
        {
            defaultValue =  new String("");
        }else if (  t == Double.class)
        {
            defaultValue =  new Double(0);
        }else if (  t == Integer.class)
        {
            defaultValue =  new Integer(0);
        }else if (  t == Boolean.class)
        {
            defaultValue =  new Boolean(false);
        }

        return defaultValue;
    }

    /**
     * Checks run double, then integer, then boolean; any type in none of these, text types
     * included, maps to String.
     */
    public static Class<?> mapGSPDatatypeToJava(TTypeName t){
        if ( isDouble(t))
        {
            return Double.class;
        }else if ( isInteger(t) )
        {
            return Integer.class;
        }else if ( isBoolean(t) )
        {
            return Boolean.class;
        }
        return String.class;
    }

    public static boolean isInteger(TTypeName t){
       return ( t.getDataType() == EDataType.int_t || t.getDataType() == EDataType.int2_t
                || t.getDataType() == EDataType.int4_t || t.getDataType() == EDataType.int8_t
                || t.getDataType() == EDataType.int64_t || t.getDataType() == EDataType.integer_t);
    }

    /**
     * number_t and numeric_t count here, so they map to Double rather than Integer.
     */
    public static boolean isDouble(TTypeName t){
        return ( t.getDataType() == EDataType.float_t || t.getDataType() == EDataType.float4_t
                || t.getDataType() == EDataType.float8_t || t.getDataType() == EDataType.float64_t
                || t.getDataType() == EDataType.double_t || t.getDataType() == EDataType.number_t  || t.getDataType() == EDataType.numeric_t);
    }

    public static boolean isBoolean(TTypeName t){
        return (t.getDataType() == EDataType.boolean_t || t.getDataType() == EDataType.bool_t);
    }
}
