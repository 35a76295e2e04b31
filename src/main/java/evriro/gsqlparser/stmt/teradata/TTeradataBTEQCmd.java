/*
 * Represents a BTEQ, MultiLoad, FastExport or FastLoad command line that is accepted without
 * parsing: both doParseStatement and dochecksyntax return 0, and the latter marks the statement
 * parsed. The statement type starts as the BTEQ type and is switched by setFindSqlStateType.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EBTEQCmdType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EFindSqlStateType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TTeradataBTEQCmd extends TCustomSqlStatement {

    private EBTEQCmdType bteqCmdType;
    private EFindSqlStateType sqlFindStateType;

    public TTeradataBTEQCmd(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradataBTEQ;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        return 0;
    }

    protected int dochecksyntax(TCustomSqlStatement psql) {
        // Sets isparsed without any syntax check, so every command is reported as valid.
        isparsed = true;
        return 0;
    }

    public void setBteqCmdType(EBTEQCmdType bteqCmdType) {
        this.bteqCmdType = bteqCmdType;
    }

    public EBTEQCmdType getBteqCmdType() {
        return bteqCmdType;
    }

    public void setFindSqlStateType(EFindSqlStateType sqlFindStateType) {
        this.sqlFindStateType = sqlFindStateType;
        // Each listed state maps to its statement type; any other state leaves the current type
        // unchanged, and a null argument makes the switch throw NullPointerException.
        switch (sqlFindStateType) {
            case stBTEQCmd:
                sqlstatementtype = ESqlStatementType.sstteradataBTEQ;
                break;
            case stMultiLoadCmd:
                sqlstatementtype = ESqlStatementType.sstteradaMultiLoad;
                break;
            case stFastExportCmd:
                sqlstatementtype = ESqlStatementType.sstteradataFastExport;
                break;
            case stFastLoadCmd:
                sqlstatementtype = ESqlStatementType.sstteradataFastLoad;
                break;
            default:

        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Stores the state only; unlike setFindSqlStateType it leaves sqlstatementtype as it was.
     */
    public void setSqlFindStateType(EFindSqlStateType sqlFindStateType) {
        this.sqlFindStateType = sqlFindStateType;
    }
}
