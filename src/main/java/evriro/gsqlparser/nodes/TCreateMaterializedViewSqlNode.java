package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.oracle.TMaterializedViewProps;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh;
import evriro.gsqlparser.nodes.oracle.TOracleUsingIndex;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;

/**
 * CREATE MATERIALIZED VIEW name [(aliases)] [physical properties] [view properties]
 * [USING INDEX ...] [REFRESH ...] [FOR UPDATE] AS query.
 */
public class TCreateMaterializedViewSqlNode extends TParseTreeNode {

    private TObjectName viewName;
    private TSelectSqlNode selectSqlNode;
    private TViewAliasClause viewAliasClause;
    private TOracleUsingIndex oracleUsingIndex;
    private TOracleCreateMvRefresh mvRefresh;
    private TPhysicalProperties physicalProperties;
    private TMaterializedViewProps materializedViewProps;
    private boolean forUpdate;

    /** name: TObjectName of the view; query: TSelectSqlNode */
    @Override
    public void init(Object name, Object query) {
        viewName = (TObjectName) name;
        selectSqlNode = (TSelectSqlNode) query;
    }

    /** name: TObjectName; aliases: TViewAliasClause or null; query: TSelectSqlNode */
    @Override
    public void init(Object name, Object aliases, Object query) {
        init(name, query);
        viewAliasClause = (TViewAliasClause) aliases;
    }

    public TObjectName getViewName() {
        return viewName;
    }

    public TSelectSqlNode getSelectSqlNode() {
        return selectSqlNode;
    }

    public TViewAliasClause getViewAliasClause() {
        return viewAliasClause;
    }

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
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (viewName != null) viewName.acceptChildren(v);
        if (viewAliasClause != null) viewAliasClause.acceptChildren(v);
        if (selectSqlNode != null) selectSqlNode.acceptChildren(v);
        v.postVisit(this);
    }
}
