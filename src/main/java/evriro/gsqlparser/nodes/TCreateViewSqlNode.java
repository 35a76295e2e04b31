/*
 * Holds the parse result of a CREATE VIEW statement. The grammar passes the name, the optional
 * alias clause and the query through init, with the three-argument form delegating to the
 * two-argument one, and sets the modifiers and trailing clauses through setters. The FORCE flags
 * are derived from a single token in setStForce and are not set directly. acceptChildren walks the
 * name, aliases, query and restriction clause in source order.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.TSourceToken;

/**
 * CREATE [OR REPLACE] [[NO] FORCE] [SECURE] [RECURSIVE] VIEW name [(aliases)] [OF type] AS query
 * [WITH CHECK OPTION | WITH READ ONLY] [COMMENT ...].
 */
public class TCreateViewSqlNode extends TParseTreeNode {

    private TObjectName viewName;
    private TSelectSqlNode selectSqlNode;
    private TViewAliasClause viewAliasClause;
    /**
     * force and noForce have no setters; setStForce derives both, so they are never true together.
     */
    private boolean secure, recursive, force, noForce;
    private ETableKind tableKind = ETableKind.etkBase;
    private TRestrictionClause restrictionClause;
    private TObjectName rowTypeName;
    private TSourceToken stForce, stReplace;
    private TObjectNameList viewAttributeList;
    private TCreateTableOption commentClause;

    /** name: TObjectName of the view; query: TSelectSqlNode */
    @Override
    public void init(Object name, Object query) {
        // Neither argument is checked or tagged with an object type; a null query leaves
        // getSelectSqlNode returning null.
        viewName = (TObjectName) name;
        selectSqlNode = (TSelectSqlNode) query;
    }

    /** name: TObjectName; aliases: TViewAliasClause or null; query: TSelectSqlNode */
    @Override
    public void init(Object name, Object aliases, Object query) {
        init(name, query);
        // Set after the shared init, so a null aliases argument leaves the alias clause null.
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

    public void setViewAliasClause(TViewAliasClause viewAliasClause) {
        this.viewAliasClause = viewAliasClause;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isNoForce() {
        return noForce;
    }

    public TSourceToken getStForce() {
        return stForce;
    }

    /** the FORCE token, or the NO / NOFORCE token */
    public void setStForce(TSourceToken stForce) {
        this.stForce = stForce;
        // A case-insensitive text match: a token reading FORCE sets force, and any other non-null
        // token, such as NO or NOFORCE, sets noForce instead. A null token clears both, so
        // setStForce(null) after FORCE gives false and false.
        force = stForce != null && stForce.toString().equalsIgnoreCase("force");
        noForce = stForce != null && !force;
    }

    /** the REPLACE token of OR REPLACE */
    public TSourceToken getStReplace() {
        return stReplace;
    }

    public void setStReplace(TSourceToken stReplace) {
        this.stReplace = stReplace;
    }

    public ETableKind getTableKind() {
        return tableKind;
    }

    public void setTableKind(ETableKind tableKind) {
        this.tableKind = tableKind;
    }

    public TRestrictionClause getRestrictionClause() {
        return restrictionClause;
    }

    public void setRestrictionClause(TRestrictionClause restrictionClause) {
        this.restrictionClause = restrictionClause;
    }

    /** OF type_name (Oracle object view) */
    public TObjectName getRowTypeName() {
        return rowTypeName;
    }

    public void setRowTypeName(TObjectName rowTypeName) {
        this.rowTypeName = rowTypeName;
    }

    public TObjectNameList getViewAttributeList() {
        return viewAttributeList;
    }

    public void setViewAttributeList(TObjectNameList viewAttributeList) {
        this.viewAttributeList = viewAttributeList;
    }

    /** COMMENT option of the view */
    public TCreateTableOption getCommentClause() {
        return commentClause;
    }

    public void setCommentClause(TCreateTableOption commentClause) {
        this.commentClause = commentClause;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Reports this node alone; use acceptChildren for the deep walk.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // Only these four parts are walked; the row type, attribute list and comment clause are
        // not visited.
        v.preVisit(this);
        if (viewName != null) viewName.acceptChildren(v);
        if (viewAliasClause != null) viewAliasClause.acceptChildren(v);
        if (selectSqlNode != null) selectSqlNode.acceptChildren(v);
        if (restrictionClause != null) restrictionClause.acceptChildren(v);
        v.postVisit(this);
    }
}
