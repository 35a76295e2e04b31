/*
 * Holds one variable name, set by init and read back through its getter.
 */
package evriro.gsqlparser.nodes;

public class TResetSqlNode  extends TParseTreeNode {

    private TObjectName variableName;

    public TObjectName getVariableName() {
        return variableName;
    }

    public void init(Object variable) {
         this.variableName = (TObjectName)variable;
    }

}
