package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Hive IDXPROPERTIES ('key'='value', ...).
 */
public class THiveIndexProperties extends THiveTableProperties {

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (getProperties() != null) getProperties().acceptChildren(v);
        v.postVisit(this);
    }
}
