/*
 * Holds what a drop-function statement targets. init puts its one argument into one of three
 * fields, chosen by its runtime type, and the other two fields stay null.
 */
package evriro.gsqlparser.nodes;

import java.util.ArrayList;

public class TDropFunctionSqlNode extends TParseTreeNode {

    private ArrayList<TFunctionHeader> functions;

    private TObjectName functionName;

    public ArrayList<TFunctionHeader> getFunctions() {
        return functions;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    private TObjectNameList functionNameList = null;


    public TObjectNameList getFunctionNameList() {
        return functionNameList;
    }

    public void init(Object value) {
        if (value instanceof TObjectNameList) {
            functionNameList = (TObjectNameList) value;
        } else if (value instanceof TObjectName) {
            functionName = (TObjectName) value;
        } else {
            // Any value that is neither a name list nor a single name lands here as a header list
            // without a type check. A null value also lands here.
            functions = (ArrayList<TFunctionHeader>) value;
        }
    }
}
