/*
 * Result column tied to a function node: when the node is a TFunctionCall the name is the column
 * node's text, otherwise the fixed name case-when, and fullName always equals name.
 */
package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class FunctionResultColumn extends ResultColumn {

    private TParseTreeNode function;

    public FunctionResultColumn(ResultSet resultSet,TParseTreeNode function, TParseTreeNode column) {
        super(resultSet, column);
        if (function instanceof TFunctionCall) {
            this.name = column.toString();
            this.fullName = name;
        }
        else {
            this.name = "case-when";
            this.fullName = name;
        }
        this.function = function;
    }

    public TParseTreeNode getFunction() {
        return function;
    }


}
