/*
 * Extends the view node with Oracle materialized-view clauses: USING INDEX, REFRESH, physical
 * properties, view properties and FOR UPDATE, each stored through its own setter. The view name,
 * alias clause and query come from the inherited view fields. acceptChildren walks only those
 * three inherited parts, so the materialized-view clauses are reachable only through their
 * getters.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.oracle.TMaterializedViewProps;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh;
import evriro.gsqlparser.nodes.oracle.TOracleUsingIndex;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;

/**
 * CREATE MATERIALIZED VIEW name [(aliases)] [physical properties] [view properties]
 * [USING INDEX ...] [REFRESH ...] [FOR UPDATE] AS query.
 */
public class TCreateMaterializedViewSqlNode extends TCreateViewSqlNode {

    private TOracleUsingIndex oracleUsingIndex;
    private TOracleCreateMvRefresh mvRefresh;
    private TPhysicalProperties physicalProperties;
    private TMaterializedViewProps materializedViewProps;
    /**
     * False unless setForUpdate(true) is called.
     */
    private boolean forUpdate;

    public TOracleUsingIndex getOracleUsingIndex() {
        return oracleUsingIndex;
    }

    public void setOracleUsingIndex(TOracleUsingIndex oracleUsingIndex) {
        this.oracleUsingIndex = oracleUsingIndex;
    }

    public TOracleCreateMvRefresh getMvRefresh() {
        return mvRefresh;
    }

    public void setMvRefresh(TOracleCreateMvRefresh mvRefresh) {
        this.mvRefresh = mvRefresh;
    }

    public TPhysicalProperties getPhysicalProperties() {
        return physicalProperties;
    }

    public void setPhysicalProperties(TPhysicalProperties physicalProperties) {
        this.physicalProperties = physicalProperties;
    }

    public TMaterializedViewProps getMaterializedViewProps() {
        return materializedViewProps;
    }

    public void setMaterializedViewProps(TMaterializedViewProps materializedViewProps) {
        this.materializedViewProps = materializedViewProps;
    }

    public boolean isForUpdate() {
        return forUpdate;
    }

    public void setForUpdate(boolean forUpdate) {
        this.forUpdate = forUpdate;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Overrides the inherited accept to visit this node alone.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Reads through getters because the view fields belong to the superclass; each is
        // null-checked since a view may have no alias clause.
        if (getViewName() != null) getViewName().acceptChildren(v);
        if (getViewAliasClause() != null) getViewAliasClause().acceptChildren(v);
        if (getSelectSqlNode() != null) getSelectSqlNode().acceptChildren(v);
        v.postVisit(this);
    }
}
