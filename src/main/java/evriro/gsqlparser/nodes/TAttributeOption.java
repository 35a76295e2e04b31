/*
 * Represents a named option whose value may be a data type, a constant or an expression. The
 * two-argument init classifies the value by its runtime type and records that kind in valueType.
 * It keeps the typed object for data types and constants, and for all three kinds stores the
 * value's text in optionValue.
 */
package evriro.gsqlparser.nodes;

public class TAttributeOption extends TParseTreeNode {
    private TObjectName optionName;
    private TTypeName optionValueDataType;
    private TConstant optionValueConstant;
    private EValueType valueType;
    private String optionValue;

    public enum EValueType {
        vtDataType, vtConstant, vtExpression
    }

    public String getOptionValue() {
        return optionValue;
    }

    public TObjectName getOptionName() {
        return optionName;
    }

    public TConstant getOptionValueConstant() {
        return optionValueConstant;
    }

    public TTypeName getOptionValueDataType() {
        return optionValueDataType;
    }

    public EValueType getValueType() {
        return valueType;
    }

    /**
     * Type names are checked before constants and expressions; a value of none of these types
     * leaves valueType, optionValue and both typed fields null.
     */
    @Override
    public void init(Object arg1, Object arg2) {
        optionName = (TObjectName) arg1;
        if (arg2 instanceof TTypeName) {
            valueType = EValueType.vtDataType;
            optionValueDataType = (TTypeName) arg2;
            optionValue = optionValueDataType.toString();
        } else if (arg2 instanceof TConstant) {
            valueType = EValueType.vtConstant;
            optionValueConstant = (TConstant) arg2;
            optionValue = optionValueConstant.toString();
        } else if (arg2 instanceof TExpression) {
            valueType = EValueType.vtExpression;
            optionValue = ((TExpression) arg2).toString();
        }
    }

    public void setOptionName(TObjectName optionName) {
        this.optionName = optionName;
    }

    /**
     * These setters do not refresh optionValue or valueType, which only init derives.
     */
    public void setOptionValueDataType(TTypeName optionValueDataType) {
        this.optionValueDataType = optionValueDataType;
    }

    public void setOptionValueConstant(TConstant optionValueConstant) {
        this.optionValueConstant = optionValueConstant;
    }

    public void setValueType(EValueType valueType) {
        this.valueType = valueType;
    }

    /**
     * Visits only this node; the option name and value objects are not handed to the visitor.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


    /**
     * Does the same as accept: pre-visits and post-visits this node without descending into its
     * fields.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
