/*
 * Trigger object built like a procedure, owned either by a schema or by an Oracle package, and
 * always tagged dotTrigger.
 */
package evriro.gsqlparser.sqlenv;

public class TSQLTrigger extends TSQLProcedure{

	public TSQLTrigger( TSQLSchema sqlSchema, String triggerName){
		super(sqlSchema, triggerName, ESQLDataObjectType.dotTrigger);
	}

	public TSQLTrigger( TSQLOraclePackage oraclePackage, String functionName){
		super(oraclePackage, functionName, ESQLDataObjectType.dotTrigger);
	}
}
