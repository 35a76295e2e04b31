/*
 * Holds what a drop-procedure statement targets, sorted by runtime type into a name list, one name
 * or a header list, as the drop-function node does. The two-argument init also stores an optional
 * parameter declaration list.
 */
package evriro.gsqlparser.nodes;

import java.util.ArrayList;

public class TDropProcedureSqlNode extends TParseTreeNode {

    private ArrayList<TFunctionHeader> procedures;

    private TObjectName procedureName;

    public ArrayList<TFunctionHeader> getProcedures() {
        return procedures;
    }

    public TObjectName getProcedureName() {
        return procedureName;
    }

    private TObjectNameList procedureNameList = null;
    private TParameterDeclarationList parameterDeclarations;

    public TObjectNameList getProcedureNameList() {
        return procedureNameList;
    }

    public void init(Object value) {
        if (value instanceof TObjectNameList) {
            procedureNameList = (TObjectNameList) value;
        } else if (value instanceof TObjectName) {
            procedureName = (TObjectName) value;
        } else {
            // A null value and any unrecognised value fall through to this cast without a type
            // check.
            procedures = (ArrayList<TFunctionHeader>) value;
        }
    }

    /**
     * parameterDeclarations is overwritten even when parameterValue is null.
     */
    public void init(Object value, Object parameterValue) {
        init(value);

        parameterDeclarations = (TParameterDeclarationList)parameterValue;
    }

    public TParameterDeclarationList getParameterDeclarations() {
        return parameterDeclarations;
    }
}
