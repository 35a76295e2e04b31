package evriro.gsqlparser.nodes;

/**
 * An explicit conversion written after an expression (Teradata): (type) or (type, attributes) or
 * (attributes).
 */
public class TExplicitDataTypeConversion extends TParseTreeNode {

    private TTypeName dataType;
    private TPTNodeList<TDatatypeAttribute> dataTypeAttributeList;

    public TExplicitDataTypeConversion() {
    }

    /** the target type (TTypeName) or the attribute list (TPTNodeList of TDatatypeAttribute) */
    @Override
    @SuppressWarnings("unchecked")
    public void init(Object arg1) {
        if (arg1 instanceof TTypeName) dataType = (TTypeName) arg1;
        else dataTypeAttributeList = (TPTNodeList<TDatatypeAttribute>) arg1;
    }

    /** the target type and the attribute list */
    @Override
    @SuppressWarnings("unchecked")
    public void init(Object type, Object attributes) {
        dataType = (TTypeName) type;
        dataTypeAttributeList = (TPTNodeList<TDatatypeAttribute>) attributes;
    }

    public TTypeName getDataType() {
        return dataType;
    }

    public TPTNodeList<TDatatypeAttribute> getDataTypeAttributeList() {
        return dataTypeAttributeList;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
