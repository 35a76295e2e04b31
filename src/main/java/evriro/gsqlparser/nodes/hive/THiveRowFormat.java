package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Hive ROW FORMAT DELIMITED [FIELDS TERMINATED BY c [ESCAPED BY c]] [COLLECTION ITEMS TERMINATED BY c]
 * [MAP KEYS TERMINATED BY c] [LINES TERMINATED BY c] [NULL DEFINED AS c], or ROW FORMAT SERDE 'class'
 * [WITH SERDEPROPERTIES (...)].
 */
public class THiveRowFormat extends TParseTreeNode {

    public enum ERowFormatType {delimited, serde}

    private ERowFormatType rowFormatType = ERowFormatType.delimited;
    private TSourceToken serdeName;
    private TPTNodeList<THiveKeyValueProperty> serdeProperties;
    private TSourceToken fieldsTerminatedBy, escapedBy, collectionItemsTerminatedBy, mapKeysTerminatedBy,
            linesTerminatedBy, nullDefinedAs;

    /** type: ERowFormatType (delimited: the parts come through the setters) */
    @Override
    public void init(Object type) {
        rowFormatType = (ERowFormatType) type;
    }

    /** type: ERowFormatType.serde; serde: TSourceToken of the class name; properties: TPTNodeList of THiveKeyValueProperty or null */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object type, Object serde, Object properties) {
        init(type);
        serdeName = (TSourceToken) serde;
        serdeProperties = (TPTNodeList<THiveKeyValueProperty>) properties;
    }

    public ERowFormatType getRowFormatType() {
        return rowFormatType;
    }

    public TSourceToken getSerdeName() {
        return serdeName;
    }

    public TPTNodeList<THiveKeyValueProperty> getSerdeProperties() {
        return serdeProperties;
    }

    public TSourceToken getFieldsTerminatedBy() {
        return fieldsTerminatedBy;
    }

    public void setFieldsTerminatedBy(TSourceToken fieldsTerminatedBy) {
        this.fieldsTerminatedBy = fieldsTerminatedBy;
    }

    public TSourceToken getEscapedBy() {
        return escapedBy;
    }

    public void setEscapedBy(TSourceToken escapedBy) {
        this.escapedBy = escapedBy;
    }

    public TSourceToken getCollectionItemsTerminatedBy() {
        return collectionItemsTerminatedBy;
    }

    public void setCollectionItemsTerminatedBy(TSourceToken collectionItemsTerminatedBy) {
        this.collectionItemsTerminatedBy = collectionItemsTerminatedBy;
    }

    public TSourceToken getMapKeysTerminatedBy() {
        return mapKeysTerminatedBy;
    }

    public void setMapKeysTerminatedBy(TSourceToken mapKeysTerminatedBy) {
        this.mapKeysTerminatedBy = mapKeysTerminatedBy;
    }

    public TSourceToken getLinesTerminatedBy() {
        return linesTerminatedBy;
    }

    public void setLinesTerminatedBy(TSourceToken linesTerminatedBy) {
        this.linesTerminatedBy = linesTerminatedBy;
    }

    public TSourceToken getNullDefinedAs() {
        return nullDefinedAs;
    }

    public void setNullDefinedAs(TSourceToken nullDefinedAs) {
        this.nullDefinedAs = nullDefinedAs;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (serdeProperties != null) serdeProperties.acceptChildren(v);
        v.postVisit(this);
    }
}
