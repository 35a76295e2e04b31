/*
 * Holds the alter type and procedure name of an alter-procedure statement, both set by the
 * two-argument init, which casts its arguments in that order.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.stmt.TAlterProcedureStmt;

public class TAlterProcedureSqlNode extends TParseTreeNode {

    private TAlterProcedureStmt.AlterType alterType;
    private TObjectName procedureName;

    public TAlterProcedureStmt.AlterType getAlterType() {
        return alterType;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        alterType = (TAlterProcedureStmt.AlterType) arg1;

        procedureName = (TObjectName) arg2;
    }
}
