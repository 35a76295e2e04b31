package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDataTypeAttribute;
import evriro.gsqlparser.TSourceToken;

/**
 * A data type attribute (Teradata): NAMED name, FORMAT 'x', TITLE 'x', CHARACTER SET x,
 * [NOT] CASESPECIFIC, UPPERCASE, COMPRESS [values], DEFAULT value.
 */
public class TDatatypeAttribute extends TParseTreeNode {

    private EDataTypeAttribute attributeType = EDataTypeAttribute.unknown_t;
    private TSourceToken namedName;
    private TParseTreeNode value;

    public TDatatypeAttribute() {
    }

    /** the attribute type (EDataTypeAttribute) of an attribute without a value */
    @Override
    public void init(Object type) {
        attributeType = (EDataTypeAttribute) type;
    }

    /** type and value: the name token (TSourceToken) for NAMED, else the value node (TConstant, TExpression ...) */
    @Override
    public void init(Object type, Object value) {
        init(type);
        if (value instanceof TSourceToken) namedName = (TSourceToken) value;
        else this.value = (TParseTreeNode) value;
    }

    public EDataTypeAttribute getAttributeType() {
        return attributeType;
    }

    /** the name of NAMED name */
    public TSourceToken getNamedName() {
        return namedName;
    }

    public TParseTreeNode getValue() {
        return value;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
