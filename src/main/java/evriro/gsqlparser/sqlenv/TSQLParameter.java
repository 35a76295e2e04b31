/*
 * Describes one routine parameter by its position, its owning routine and an optional type;
 * TSQLRoutine builds these and keys them by index, type and name.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.nodes.TTypeName;

public class TSQLParameter extends TSQLObject {

    private int parameterIndex;
    private TSQLRoutine sqlRoutine;
    private TTypeName parameterType;


    public int getParameterIndex() {
        return parameterIndex;
    }

    public TSQLRoutine getSqlRoutine() {
        return sqlRoutine;
    }

    public TTypeName getParameterType(){
        return parameterType;
    }

    /**
     * The name may be null, because the nameless addParameter overload in TSQLRoutine passes null.
     */
    public TSQLParameter(TSQLRoutine sqlFunction, int index, TTypeName dataType, String parameterName){
        super(sqlFunction.getSqlEnv(), parameterName, ESQLDataObjectType.dotParameter);
        this.sqlRoutine = sqlFunction;
        this.parameterIndex = index;
        if (dataType != null){
            // Keeps a clone of the type rather than the caller's instance; a null type stays null,
            // and toString then prints "N/A".
            this.parameterType = dataType.clone();
        }
    }

    public String toString(){
        String ret = "Parameter name: " + this.name;
        if (parameterType != null){
            ret = ret + ", data type: " + parameterType.getDataType().toString();
        }else{
            ret = ret + ", data type: " + "N/A";
        }
        return ret;
    }

}
