package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Hive WITH DBPROPERTIES ('key'='value', ...).
 */
public class THiveWithDBPropertiesClause extends THiveTableProperties {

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
