/*
 * Adds a wrapped flag to stored-procedure statements. After the base parse, doParseStatement
 * returns -1 when the flag is set and 0 otherwise, so setWrapped must be called before parsing to
 * take effect.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;

public class TCommonStoredProcedureSqlStatement extends TStoredProcedureSqlStatement {
    private boolean wrapped;

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }
    public boolean isWrapped( ) {
        return wrapped;
    }


    public TCommonStoredProcedureSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_block_with_exception;
        wrapped = false;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);

        if (isWrapped()){
            return -1;
        }

        return 0;
    }

}
