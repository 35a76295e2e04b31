/*
 * Builds a CREATE VIEW statement from its parse node and, when a SQL environment is available,
 * registers the view and its column names there. doParseStatement marks the name as a view and
 * parses the defining query into a child select statement with this statement as parent. It then
 * takes column names from the alias list if one is present, and otherwise from the query's select
 * list. The remaining clauses and flags are copied from the node unchanged, and acceptChildren
 * walks the alias clause, the query and the restriction clause in that order.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateTableOption;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TRestrictionClause;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.sqlenv.TSQLTable;

public class TCreateViewSqlStatement extends TCustomSqlStatement {
	private boolean isSecure = false;
    private boolean isRecursive = false;
    /**
     * doParseStatement overwrites these three values from the node, and it also copies the table
     * kind onto the view name.
     */
    private ETableKind tableKind = ETableKind.etkBase;

    public boolean isSecure(){
		return isSecure;
	}
    public boolean isRecursive(){
        return isRecursive;
    }

    public ETableKind getTableKind(){
        return tableKind;
    }
    private TCreateTableOption commentClause;

    /**
     * Returns null both when there is no comment clause and when the clause holds no comment.
     */
    public TObjectName getComment(){
	    if (commentClause == null) return null;
        if (commentClause.getComment() == null) return null;
        return commentClause.getComment();
    }

	private TSelectSqlStatement subquery = null;

	private TViewAliasClause viewAliasClause = null;

	private TSourceToken stForce = null;
	private TSourceToken stReplace = null;
	private TObjectNameList viewAttributeList;
	/**
	 * FORCE and NOFORCE are kept as two independent flags, and both are false until set.
	 */
	private boolean isForce = false;
    private boolean isNoForce = false;

	public void setForce(boolean isForce) {
		this.isForce = isForce;
	}

    public void setNoForce(boolean isNoForce) {
        this.isNoForce = isNoForce;
    }

	public boolean isForce() {
		return isForce;
	}

    public boolean isNoForce() {
        return isNoForce;
    }

	public void setViewAttributeList(TObjectNameList viewAttributeList) {
		this.viewAttributeList = viewAttributeList;
	}

	public TObjectNameList getViewAttributeList() {
		return viewAttributeList;
	}

	public void setSubquery(TSelectSqlStatement subquery) {
		this.subquery = subquery;
	}

	public void setViewAliasClause(TViewAliasClause viewAliasClause) {
		this.viewAliasClause = viewAliasClause;
	}

	public void setStForce(TSourceToken stForce) {
		this.stForce = stForce;
	}

	public void setStReplace(TSourceToken stReplace) {
		this.stReplace = stReplace;
	}

	public void setRowTypeName(TObjectName rowTypeName) {
		this.rowTypeName = rowTypeName;
	}

	public void setRestrictionClause(TRestrictionClause restrictionClause) {
		this.restrictionClause = restrictionClause;
	}

	public void setViewName(TObjectName viewName) {
		this.viewName = viewName;
	}

	public TObjectName getRowTypeName() {
		return rowTypeName;
	}

	public TSourceToken getStForce() {
		return stForce;
	}

	public TSourceToken getStReplace() {
		return stReplace;
	}

	public TRestrictionClause getRestrictionClause() {
		return restrictionClause;
	}

	private TObjectName rowTypeName = null;

	private TRestrictionClause restrictionClause = null;

	public TViewAliasClause getViewAliasClause() {
		return viewAliasClause;
	}

	public TCreateViewSqlStatement(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstcreateview;
	}

	public TSelectSqlStatement getSubquery() {
		return subquery;
	}

	void buildsql() {
	}

	void clear() {
	}

	String getasprettytext() {
		return "";
	}

	void iterate(TVisitorAbs pvisitor) {
	}

	@Override
	public int doParseStatement(TCustomSqlStatement psql) {
		// Returns -1 when there is no root node, and 0 once everything has been copied.
		if (rootNode == null) {
			return -1;
		}

		TCreateViewSqlNode createViewSqlNode = (TCreateViewSqlNode) rootNode;
		super.doParseStatement(psql);

		viewName = createViewSqlNode.getViewName();
		viewName.setDbObjectType(EDbObjectType.view);
		isSecure = createViewSqlNode.isSecure();
        isRecursive = createViewSqlNode.isRecursive();
        tableKind = createViewSqlNode.getTableKind();
        viewName.setTableKind(tableKind);

		TSQLTable sqlView = null;
		// Without an environment sqlView stays null, which turns off every column registration
		// further down.
		if (getSqlEnv() != null) {
			sqlView = getSqlEnv().addView(viewName.toString(), true);
			viewName.setSqlEnv(getSqlEnv());
		}

		rowTypeName = createViewSqlNode.getRowTypeName();

		if (createViewSqlNode.getSelectSqlNode() != null) {
			// The child select is built only when the node carries a query. Otherwise subquery
			// stays null, and no columns can come from a select list.
			subquery = new TSelectSqlStatement(dbvendor);
			subquery.rootNode = createViewSqlNode.getSelectSqlNode();
			subquery.doParseStatement(this);
		}
		if (createViewSqlNode.getViewAliasClause() != null) {
			createViewSqlNode.getViewAliasClause().doParse(this,
					ESqlClause.viewAlias);
			viewAliasClause = createViewSqlNode.getViewAliasClause();
			if (sqlView != null) {
				for (int i = 0; i < viewAliasClause.getViewAliasItemList()
						.size(); i++) {
					TViewAliasItem item = viewAliasClause.getViewAliasItemList()
							.getViewAliasItem(i);
					// Only aliases that are present become columns, so an alias clause (a, b) adds
					// columns a and b in that order.
					if (item.getAlias() != null) {
						sqlView.addColumn(item.getAlias().toString());
					}
				}
			}
		} else if ((sqlView != null) && (subquery != null)) {
			TSelectSqlStatement viewQuery = subquery;
			// For a combined query such as a UNION, column names come from the first select.
			if (subquery.isCombinedQuery()) {
				viewQuery = subquery.getFlattenedSelects().get(0);
			}

			viewQuery.addColumnInSelectListToSQLEnv(sqlView);
		}

		// These values are copied whether or not a query was parsed.
		restrictionClause = createViewSqlNode.getRestrictionClause();
		stForce = createViewSqlNode.getStForce();
		isForce = createViewSqlNode.isForce();
        isNoForce = createViewSqlNode.isNoForce();
		stReplace = createViewSqlNode.getStReplace();
		viewAttributeList = createViewSqlNode.getViewAttributeList();

		commentClause = createViewSqlNode.getCommentClause();
		return 0;
	}

	private TObjectName viewName = null;

	public TObjectName getViewName() {
		return viewName;
	}

	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);

		// Each child is visited only when it is set; the view name and the stored tokens are not
		// visited.
		if (viewAliasClause != null) {
			viewAliasClause.acceptChildren(v);
		}

		if (subquery != null) {
			subquery.acceptChildren(v);
		}

		if (restrictionClause != null) {
			restrictionClause.acceptChildren(v);
		}
		v.postVisit(this);
	}

}
