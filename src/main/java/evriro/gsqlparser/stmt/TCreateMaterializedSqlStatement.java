/*
 * Turns a parsed TCreateMaterializedViewSqlNode into a CREATE MATERIALIZED VIEW statement.
 * doParseStatement copies the view name, the for-update flag and the oracle-package property nodes
 * (using index, refresh, physical and view properties) as they are. It then wraps the node's
 * select part in a new TSelectSqlStatement and parses it with this statement as psql, and last
 * parses an optional view alias clause. acceptChildren visits in that order: the subquery first,
 * then the alias clause when present.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TCreateMaterializedViewSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.oracle.TMaterializedViewProps;
import evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh;
import evriro.gsqlparser.nodes.oracle.TOracleUsingIndex;
import evriro.gsqlparser.nodes.oracle.TPhysicalProperties;

public class TCreateMaterializedSqlStatement extends TCustomSqlStatement {
    public TOracleCreateMvRefresh getMvRefresh() {
        return mvRefresh;
    }

    public TOracleUsingIndex getOracleUsingIndex() {
        return oracleUsingIndex;
    }

    /**
     * subquery stays null until doParseStatement or setSubquery assigns it, and acceptChildren
     * calls it without a null check, so it must be set before visiting.
     */
    private TSelectSqlStatement subquery = null;
    private TViewAliasClause viewAliasClause = null;

    private boolean forUpdate = false;

    public boolean isForUpdate() {
        return forUpdate;
    }

    public TViewAliasClause getViewAliasClause() {
        return viewAliasClause;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public TCreateMaterializedSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatematerializedview;
    }

    private TObjectName viewName = null;
    private TOracleUsingIndex oracleUsingIndex;
    private TOracleCreateMvRefresh mvRefresh;

    private TPhysicalProperties physicalProperties;
    private TMaterializedViewProps materializedViewProps;

    public TObjectName getViewName() {
        return viewName;
    }

    public TPhysicalProperties getPhysicalProperties() {
        return physicalProperties;
    }

    public TMaterializedViewProps getMaterializedViewProps() {
        return materializedViewProps;
    }


    /**
     * Returns -1 and assigns nothing when there is no root node, otherwise 0; the root must be a
     * TCreateMaterializedViewSqlNode for the cast to succeed.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        TCreateMaterializedViewSqlNode createViewSqlNode = (TCreateMaterializedViewSqlNode) rootNode;
        super.doParseStatement(psql);

        viewName = createViewSqlNode.getViewName();

        // The default catalog becomes the view name's database token only when a catalog is
        // configured and the name has no token yet, so a name qualified with a database keeps its
        // own.
        if (getSqlEnv().getDefaultCatalogName() != null) {
            if (viewName.getDatabaseToken() == null) {
                viewName.setDatabaseToken(new TSourceToken(getSqlEnv().getDefaultCatalogName()));
            }
        }


        oracleUsingIndex = createViewSqlNode.getOracleUsingIndex();
        mvRefresh = createViewSqlNode.getMvRefresh();
        physicalProperties = createViewSqlNode.getPhysicalProperties();
        materializedViewProps = createViewSqlNode.getMaterializedViewProps();

        forUpdate = createViewSqlNode.isForUpdate();
        // Each parse creates a fresh select statement with the same vendor. Its rootNode is set
        // directly to the node's select part before its doParseStatement runs, with this statement
        // passed as psql, so any subquery assigned earlier through setSubquery is replaced.
        subquery = new TSelectSqlStatement(dbvendor);
        subquery.rootNode = createViewSqlNode.getSelectSqlNode();

        subquery.doParseStatement(this);

        // The alias clause is parsed in the viewAlias context after the subquery and stored only
        // when the node has one; otherwise viewAliasClause keeps its previous value.
        if (createViewSqlNode.getViewAliasClause() != null) {
            createViewSqlNode.getViewAliasClause().doParse(this, ESqlClause.viewAlias);
            viewAliasClause = createViewSqlNode.getViewAliasClause();
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Walks the subquery and then the alias clause when present, between this statement's preVisit
     * and postVisit.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        subquery.acceptChildren(v);
        if (viewAliasClause != null) {
            viewAliasClause.acceptChildren(v);
        }
        v.postVisit(this);
    }

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public void setViewAliasClause(TViewAliasClause viewAliasClause) {
        this.viewAliasClause = viewAliasClause;
    }

    public void setViewName(TObjectName viewName) {
        this.viewName = viewName;
    }
}
