package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Hive IDXPROPERTIES ('key'='value', ...).
 */
public class THiveIndexProperties extends TParseTreeNode {

    private TPTNodeList<THiveKeyValueProperty> properties;

    /** properties: TPTNodeList of THiveKeyValueProperty */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object properties) {
        this.properties = (TPTNodeList<THiveKeyValueProperty>) properties;
    }

    public TPTNodeList<THiveKeyValueProperty> getProperties() {
        return properties;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (properties != null) properties.acceptChildren(v);
        v.postVisit(this);
    }
}
