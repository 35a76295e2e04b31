/*
 * Represents a generic PL/SQL block statement that only records its statement type. Its
 * package-private hooks do nothing, and doparsestatement returns 0 without reading any parse node.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;

public class TPlsqlStatement extends TCustomSqlStatement {

	
	public TPlsqlStatement(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sst_plsql_block;
	}
	
	void buildsql() {
	}   
	
	void clear() {
		
	}   
	
	String getasprettytext() {
		return "";
	}   
	
	void iterate(TVisitorAbs pvisitor) {
	}   

    int doparsestatement(TCustomSqlStatement psql){
        return 0;
    }
	
}
