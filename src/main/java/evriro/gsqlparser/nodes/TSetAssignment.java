/*
 * Holds one assignment from a SET statement: the parameter name, its value, the whole expression
 * they may come from, and the scope the setting applies to. The init overloads fill these fields.
 * When only a whole expression is given, a left operand that is a plain object name becomes the
 * name and the right operand becomes the value. Scope stays at its default unless a scope token
 * reading global or session is passed, compared case-insensitively. Visitors see only this node,
 * never its name, value or expression.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESetScope;
import evriro.gsqlparser.TSourceToken;

public class TSetAssignment extends TParseTreeNode{

    private TExpression expression;


    private ESetScope setScope = ESetScope.defaultScope; //规定了一个配置参数的影响范围。

    private TObjectName parameterName;
    private TExpression parameterValue;

    public TObjectName getParameterName( ) {
        return parameterName;
    }

    public TExpression getParameterValue( ) {
        return parameterValue;
    }

    public TExpression getExpression( ) {
        return expression;
    }

    public ESetScope getSetScope() {
        return setScope;
    }

    public void init(Object name,Object value, Object scope)
    {
        // Name and value are set first, so the scope check below only adds to them. A scope token
        // with any other text leaves the default scope in place.
        this.init(name,value);
        if (scope != null){
            TSourceToken st = (TSourceToken) scope;
            if (st.toString().equalsIgnoreCase("global")){
                setScope =  ESetScope.global;
            }else if (st.toString().equalsIgnoreCase("session")) {
                setScope =  ESetScope.session;
            }
        }
    }

    public void init( Object expr )
        {
            expression = (TExpression) expr;
            // Only an expression such as a = 1, whose left side is a simple object name, yields
            // name a and value 1. Any other expression is kept, but name and value stay unset.
            if (expression.getLeftOperand() != null
                    && expression.getLeftOperand().getExpressionType() == EExpressionType.simple_object_name_t)
            {
                TExpression leftExpression = expression.getLeftOperand();
                parameterName = leftExpression.getObjectOperand();
                parameterValue = expression.getRightOperand();
            }
        }

    public void init( Object name, Object value )
    {
            parameterName = (TObjectName) name;
            parameterValue = (TExpression) value;

            // With a null name and an expression value, the value is treated as the whole
            // assignment and split as in the one-argument init. If its left side is not a simple
            // name, the value stays the whole expression and the name stays null. A non-null name
            // keeps the pair as given.
            if ( (name == null) && (value instanceof TExpression) )
            {
                expression = (TExpression) value;
                if (expression.getLeftOperand() != null
                            && expression.getLeftOperand().getExpressionType() == EExpressionType.simple_object_name_t)
                    {
                        TExpression leftExpression = expression.getLeftOperand();
                        parameterName = leftExpression.getObjectOperand();
                        parameterValue = expression.getRightOperand();
                    }
            }
    }

    /**
     * accept and acceptChildren behave the same: they pre-visit and post-visit this node alone and
     * do not descend into the name, value or expression.
     */
    public void accept(TParseTreeVisitor v)
        {
            v.preVisit( this );
            v.postVisit( this );
        }

        public void acceptChildren(TParseTreeVisitor v)
        {
            v.preVisit( this );
            v.postVisit( this );
         }

    public void setExpression(TExpression expression) {
        this.expression = expression;
    }


    public void setSetScope(ESetScope setScope) {
        this.setScope = setScope;
    }


}
