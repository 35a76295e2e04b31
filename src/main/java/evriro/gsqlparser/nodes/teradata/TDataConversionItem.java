/*
 * Represents one Teradata data conversion entry, which is either a type name or a data type
 * attribute. init takes the kind first and stores the second argument in the field for that kind,
 * leaving the other field null.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TDatatypeAttribute;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeName;

public class TDataConversionItem extends TParseTreeNode {
    public enum EDataConversionype{
        dataType,dataAttribute
    }
    private EDataConversionype dataConversionType;
    private TTypeName dataType;
    private TDatatypeAttribute datatypeAttribute;

    public EDataConversionype getDataConversionType() {
        return dataConversionType;
    }

    public TTypeName getDataType() {
        return dataType;
    }

    public TDatatypeAttribute getDatatypeAttribute() {
        return datatypeAttribute;
    }

    /**
     * A null kind makes the switch throw NullPointerException. An arg2 of the wrong class for the
     * given kind fails with ClassCastException.
     */
    public void init(Object arg1,Object arg2){
        dataConversionType = (EDataConversionype)arg1;
        switch (dataConversionType){
            case dataType:
                dataType = (TTypeName) arg2;
                break;
            case dataAttribute:
                datatypeAttribute = (TDatatypeAttribute) arg2;
                break;
        }
    }

    @Override
    public void accept(TParseTreeVisitor v){
        v.preVisit(this);

        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);

        v.postVisit(this);
    }
}
