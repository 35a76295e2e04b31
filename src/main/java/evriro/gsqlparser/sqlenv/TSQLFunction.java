/*
 * Models a function as a procedure that also has a return type and a list of return-table columns.
 * addReturnColumn adds a column only when searchColumnInReturnTable finds no match. toString
 * prints the parameters and the return type.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.nodes.TTypeName;

import java.util.ArrayList;
import java.util.List;

public class TSQLFunction extends TSQLProcedure {
	
	private TTypeName returnType;
	
    public TSQLFunction(TSQLSchema sqlSchema, String functionName) {
        super(sqlSchema, functionName, ESQLDataObjectType.dotFunction);
    }

    /**
     * Places the function in the package's schema but does not set its package;
     * TSQLOraclePackage.createSchemaObject does that after building it.
     */
    public TSQLFunction(TSQLOraclePackage oraclePackage, String functionName) {
        super(oraclePackage, functionName, ESQLDataObjectType.dotFunction);
    }
	
	public void setReturnType(TTypeName returnType){
		// Stored as given, unlike parameter and column types, which are cloned.
		this.returnType = returnType;
	}
	
	public TTypeName getReturnType(){
		return returnType;
	}
    
    public List<TFunctoinColumn> getColumnsInReturnTable() {
        return columnsInReturnTable;
    }
    
    private List<TFunctoinColumn> columnsInReturnTable = new ArrayList<TFunctoinColumn>();

    public void addReturnColumn(String columnName) {
        if (!searchColumnInReturnTable(columnName)) {
            columnsInReturnTable.add(new TFunctoinColumn(this, columnName));
        }
    }

    public boolean searchColumnInReturnTable(String columnName) {
        boolean isFound = false;
        // Linear scan; compareTo matches by the vendor's identifier rules and returns 0 only on a
        // match.
        for (TFunctoinColumn s : this.columnsInReturnTable){
            if (s.compareTo(columnName) == 0){
                isFound = true;
                break;
            }
        }
        return isFound;
    }

    public String toString(){
        StringBuilder sb = new StringBuilder();
        // The output is the name, then one indented line per parameter with its name and type,
        // then the return type when one is set.
        sb.append(this.getName().toString());
        sb.append("\n\t\t\tparameters:");
        for(TSQLParameter p : this.getParameterList()){
            sb.append("\n\t\t\t\t" + p.getName() + ",\t" + p.getParameterType());
        }

        if (this.getReturnType() != null){
            sb.append("\n\t\t\t return type:" + this.getReturnType().toString());
        }
        return sb.toString();
    }
}
