/*
 * Extends the block statement with a procedure handle and a parameter declaration list. Both are
 * plain fields that start null and change only through their setters.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.IProcExchange;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;

public class TStoredProcedureSqlStatement extends TBlockSqlStatement {

    /**
     * Returns null at this level, so a plain instance of this class gives no procedure name.
     */
    public TObjectName getStoredProcedureName(){
        return null;
    }

    public void setProcHandle(IProcExchange procHandle) {
        this.procHandle = procHandle;
    }

    public IProcExchange getProcHandle() {
        return procHandle;
    }

    private IProcExchange procHandle = null;

    public TStoredProcedureSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        // Instances are typed as a block that has both declarations and parameters.
        sqlstatementtype = ESqlStatementType.sst_block_with_declare_and_parameters;
    }


    private TParameterDeclarationList parameterDeclarations = null;

    public void setParameterDeclarations(TParameterDeclarationList parameterDeclarations) {
        this.parameterDeclarations = parameterDeclarations;
    }

    public TParameterDeclarationList getParameterDeclarations() {
        return parameterDeclarations;
    }
}
