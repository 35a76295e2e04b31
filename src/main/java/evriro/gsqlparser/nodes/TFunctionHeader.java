/*
 * Records a function's name and, optionally, its parameter declarations, as set by one of the two
 * init forms.
 */
package evriro.gsqlparser.nodes;

public class TFunctionHeader extends TParseTreeNode {

    private TObjectName functionName;
    private TParameterDeclarationList args;

    public void init(Object name){
        functionName = (TObjectName)name;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TParameterDeclarationList getArgs() {
        return args;
    }

    /**
     * Sets the name through the one-argument form first. When only that form is used, args stays
     * null.
     */
    public void init(Object name, Object params)    {
        this.init(name);
        args = (TParameterDeclarationList)params;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
