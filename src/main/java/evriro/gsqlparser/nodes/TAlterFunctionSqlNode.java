/*
 * Holds the parts of an alter-function statement, filled in through overloaded init calls chosen
 * by how many arguments the parser passes. Each larger init delegates to the next smaller one, so
 * the alter type and function name are set first, then the argument type list, then one target
 * name. The alter type stored by the two-argument init decides whether the fourth argument becomes
 * the owner, the schema or the new function name, and the getters return whichever was stored.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.stmt.TAlterFunctionStmt;

public class TAlterFunctionSqlNode extends TParseTreeNode {
    private TObjectName schemaName;
    private TObjectName newFunctionName;
    private TObjectName ownerName;
    private TObjectName functionName;
    private TParameterDeclarationList argTypeList;
    private TAlterFunctionStmt.AlterType alterType;


    public TObjectName getSchemaName() {
        return schemaName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public TObjectName getNewFunctionName() {
        return newFunctionName;
    }

    public TAlterFunctionStmt.AlterType getAlterType() {
        return alterType;
    }

    public void setArgTypeList(TParameterDeclarationList argTypeList) {
        this.argTypeList = argTypeList;
    }

    public TParameterDeclarationList getArgTypeList() {
        return argTypeList;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }


    @Override
    public void init(Object arg1, Object arg2) {
        alterType = (TAlterFunctionStmt.AlterType) arg1;
        functionName = (TObjectName) arg2;
    }



    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        argTypeList = (TParameterDeclarationList) arg3;
    }

    /**
     * With any alter type other than ownerTo, setSchema or renameTo the fourth argument is
     * dropped, and a null alterType throws NullPointerException at the switch.
     */
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg3);
        switch (alterType) {
            case ownerTo:
                ownerName = (TObjectName) arg4;
                break;
            case setSchema:
                schemaName = (TObjectName) arg4;
                break;
            case renameTo:
                newFunctionName = (TObjectName) arg4;
                break;
        }
    }
}
