/*
 * Represents one Teradata column data definition, which is a column constraint, a data type
 * attribute or a column storage clause. init reads the kind from its first argument and puts the
 * second into the matching field. Only the getter that matches getDataDefinitionType returns a
 * value set by init; the other two stay null.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TDatatypeAttribute;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDataDefinition extends TParseTreeNode {
    public enum EDataDefinitionType{
        columnConstraint,dataAttribute,columnStorage
    }

    private EDataDefinitionType dataDefinitionType;

    private TConstraint columnConstraint;
    private TDatatypeAttribute datatypeAttribute;
    private TColumnStorage columnStorage;

    public EDataDefinitionType getDataDefinitionType() {
        return dataDefinitionType;
    }

    public TConstraint getColumnConstraint() {
        return columnConstraint;
    }

    public TDatatypeAttribute getDatatypeAttribute() {
        return datatypeAttribute;
    }

    public TColumnStorage getColumnStorage() {
        return columnStorage;
    }


    /**
     * arg1 must be an EDataDefinitionType, and each of its three kinds has a case. An arg2 of the
     * wrong class for that kind fails with ClassCastException.
     */
    public void init(Object arg1,Object arg2){
        dataDefinitionType = (EDataDefinitionType)arg1;
        switch (dataDefinitionType){
            case columnConstraint:
                columnConstraint = (TConstraint) arg2;
                break;
            case dataAttribute:
                datatypeAttribute = (TDatatypeAttribute) arg2;
                break;
            case columnStorage:
                columnStorage = (TColumnStorage)arg2;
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
