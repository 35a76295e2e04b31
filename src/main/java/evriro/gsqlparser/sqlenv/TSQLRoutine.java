/*
 * Shared base for procedures, functions and packages: it holds an optional definition text and the
 * parameters in insertion order. Parameters are keyed by makeParameterMapId, which joins the
 * index, the type text and the name. That key is then normalized as a column name for the vendor,
 * and adding, searching and fetching all build it the same way.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.util.SQLUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class TSQLRoutine extends TSQLSchemaObject {
    private String definition;

    public void setDefinition(String definition){
        this.definition = definition;
    }

    public String getDefinition(){
        return this.definition;
    }

    public TSQLRoutine(TSQLSchema schema, String objectName, ESQLDataObjectType dataObjectType) {
        super(schema, objectName, dataObjectType);

    }

    public List<TSQLParameter> getParameterList() {
        List<TSQLParameter> parameterList = new LinkedList<TSQLParameter>();
        for(String parameter : this.parameterMap.keySet()){
            parameterList.add(this.parameterMap.get(parameter));
        }
        return parameterList;
    }
    
    /**
     * Synchronized and insertion-ordered, so getParameterList returns parameters in the order they
     * were first added.
     */
    private Map<String, TSQLParameter> parameterMap = Collections.synchronizedMap(new LinkedHashMap<String, TSQLParameter>());
	
    public void addParameter(int index, TTypeName parameterDataType) {
        // A duplicate key is ignored, but the same index with a different type or name gives a
        // second entry.
        if (!searchParameter(index, parameterDataType, null)){
        	parameterMap.put(SQLUtil.getIdentifierNormalColumnName(sqlEnv.getDBVendor(), makeParameterMapId(index, parameterDataType, null)), new TSQLParameter(this, index, parameterDataType, null));
        } 
    }
    
    public void addParameter(int index, TTypeName parameterDataType, String parameterName) {
        if (!searchParameter(index, parameterDataType, parameterName)){
			parameterMap.put(SQLUtil.getIdentifierNormalColumnName(sqlEnv.getDBVendor(), makeParameterMapId(index, parameterDataType, parameterName)), new TSQLParameter(this, index, parameterDataType, parameterName));  
		}
    }

    public boolean searchParameter(int index, TTypeName datatype, String parameterName) {
        return parameterMap.containsKey(SQLUtil.getIdentifierNormalColumnName(this.sqlEnv.getDBVendor(), makeParameterMapId(index, datatype, parameterName)));
    }

    public TSQLParameter getParameter(int index, TTypeName datatype, String parameterName) {
        return parameterMap.get(SQLUtil.getIdentifierNormalColumnName(this.sqlEnv.getDBVendor(), makeParameterMapId(index, datatype, parameterName)));
    }

    String makeParameterMapId(int index, TTypeName datatype, String parameterName) {
        // datatype must be non-null, since its toString is called. E.g. index 1, a type printing
        // as INT and name p give "1INTp", and a missing name gives "1INTN/A".
        return index + datatype.toString() + (parameterName == null ? "N/A" : parameterName);
    }
}
