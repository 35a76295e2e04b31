package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

/**
 * CREATE [OR REPLACE] FUNCTION name [(parameters)] RETURNS type ... body: the parts of a procedure
 * (see TCreateProcedureSqlNode, the name being the function name) with the return type set by
 * setReturnDataType.
 */
public class TCreateFunctionSqlNode extends TCreateProcedureSqlNode {

    /** arg1: the function name (TObjectName) */
    public void init(Object arg1) {
        super.init(arg1);
        getFunctionName().setDbObjectType(EDbObjectType.function);
    }

    public TObjectName getFunctionName() {
        return getProcedureName();
    }
}
