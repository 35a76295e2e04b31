/*
 * Node for a SIGNAL statement. Depending on its runtime type, the condition argument is stored
 * either as a state value expression or as a condition name. An optional expression list holds the
 * signal information items.
 */
package evriro.gsqlparser.nodes;

public class TSignalSqlNode extends TParseTreeNode
{
    private TExpression stateValue;
    private TObjectName conditionName;
    private TExpressionList signalInformations;

    public TExpressionList getSignalInformations( ) {
        return signalInformations;
    }

    public TExpression getStateValue( ) {
        return stateValue;
    }

    public TObjectName getConditionName( ) {
        return conditionName;
    }

    public void init( Object condition )
    {
        // A condition of any other type, including null, leaves both fields null.
        if (condition instanceof TExpression){
            stateValue = (TExpression) condition;
        } else if (condition instanceof TObjectName)
        {
            conditionName = (TObjectName) condition;
        }

    }

    public void setSignalInformations(TExpressionList signalInformations) {
        this.signalInformations = signalInformations;
    }


    public void init( Object condition,Object informations )
    {
        this.init(condition);
        signalInformations = (TExpressionList) informations;
    }
}
