/*
 * Models one common table expression as a table: a name, an optional column list and a body that
 * is a select, insert, update or delete. init stores the name and the raw body node; doParse turns
 * that node into the matching statement object, and getPreparableStmt later returns whichever one
 * exists. The initAttributes methods fill the inherited relationAttributes list, either from the
 * column list or from the select subquery, and getAttributes exposes that list.
 * searchColumnInResultSet decides whether a column name belongs to this CTE's output.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;

import java.util.ArrayList;

public class TCTE extends TTable {

    private boolean recursive = false;

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public boolean isRecursive() {
        return recursive;
    }

    /**
     * Builds one attribute per listed column, named cteName.column, and pairs column i with result
     * column i of the select body when there is one. For example WITH c(a,b) AS (SELECT x,y ...)
     * gives c.a linked to x and c.b linked to y. A size mismatch is only logged; when the column
     * list is longer, getResultColumn is asked for indexes past the end of the select list.
     */
    public void initAttributesFromColumnList() {
        if (this.getColumnList() != null) {
            int i = 0;

            if ((getSubquery() != null) && (getSubquery().getResultColumnList() != null)) {
                if (getSubquery().getResultColumnList().size() != getColumnList().size()) {
                    TBaseType.log(String.format("CTE: <%s> columns list size is not the same as select list in subQuery ",
                            getTableName().toString()), 1, getTableName());
                }
            }

            for (TObjectName column : getColumnList()) {
                if ((getSubquery() != null) && (getSubquery().getResultColumnList() != null)) {
                    relationAttributes.add(new TAttributeNode(this.getTableName().toString() + "." + column.toString(),
                            this,
                            getSubquery().getResultColumnList().getResultColumn(i)
                    ));
                } else {
                    relationAttributes.add(new TAttributeNode(this.getTableName().toString() + "." + column.toString(), this));
                }

                i++;
            }

            // For a combined query such as a UNION, the first left branch and each further left
            // branch down the chain are also passed to addNewAttributeFromSubQuery with the same
            // prefix and column list.
            if (getSubquery() != null) {
                if ((getSubquery().isCombinedQuery())) {
                    if (getSubquery().getLeftStmt().getResultColumnList() != null) {
                        TSelectSqlStatement left = subquery.getLeftStmt();
                        String prefix = this.getTableName().toString() + ".";
                        addNewAttributeFromSubQuery(left.getResultColumnList(), relationAttributes, prefix, getColumnList());
                        while (left.isCombinedQuery()) {
                            left = left.getLeftStmt();
                            addNewAttributeFromSubQuery(left.getResultColumnList(), relationAttributes, prefix, getColumnList());
                        }
                    }
                }
            }

        }

        // This trace runs even when there is no column list and lists every attribute already
        // present.
        TBaseType.log(String.format("Prepare attributes for CTE: <%s> via column list",
                this.getTableName().toString()
        ), 4, getTableName());

        for (TAttributeNode node : getAttributes()) {
            TBaseType.log(String.format("\tAttribute: <%s>, Select list column: <%s>", node.getName(),
                    node.getSubLevelResultColumn() != null ? node.getSubLevelResultColumn().toString() : "N/A"), 4);
        }

        return;
    }

    /**
     * Delegates attribute building to the inherited initAttributesFromSubquery with the cteName.
     * prefix, then traces the attributes and their accompanied nodes; a body that is not a select
     * leaves attributes untouched.
     */
    public void initAttributesFromSubQuery() {

        if (getSubquery() == null) return;

        super.initAttributesFromSubquery(getSubquery(), this.getTableName().toString() + ".");

        TBaseType.log(String.format("Prepare attributes (num = %d) for CTE: <%s> via subQuery",
                getAttributes().size(),
                this.getTableName().toString()
        ), 4, getTableName());

        int c = 0;
        for (TAttributeNode node : getAttributes()) {

            if (node.getSqlColumn() != null) {
                TBaseType.log(String.format("\tAttribute: <%s>, SQL column: <%s>", node.getName(),
                        node.getSqlColumn() != null ? node.getSqlColumn().toString() : "N/A"), 4);
            } else {
                TBaseType.log(String.format("\tAttribute: <%s>, Select list column: <%s>", node.getName(),
                        node.getSubLevelResultColumn() != null ? node.getSubLevelResultColumn().toString() : "N/A"), 4);
            }

            if (node.getAccompaniedAttributeNodes().size() > 0) {
                TBaseType.log(String.format("\t\tAccompanied nodes: %d", node.getAccompaniedAttributeNodes().size()), 4);
                for (TAttributeNode n : node.getAccompaniedAttributeNodes()) {

                    if (n.getSqlColumn() != null) {
                        TBaseType.log(String.format("\t\tAttribute: <%s>, SQL column: <%s>", n.getName(),
                                n.getSqlColumn() != null ? n.getSqlColumn().toString() : "N/A"), 4);
                    } else {
                        TBaseType.log(String.format("\t\tAttribute: <%s>, Select list column: <%s>", n.getName(),
                                n.getSubLevelResultColumn() != null ? n.getSubLevelResultColumn().toString() : "N/A"), 4);
                    }

                }
            }


            // c counts printed attributes, so the loop stops after the 21st has been printed,
            // keeping the trace bounded however many attributes there are.
            if (++c > 20) {
                TBaseType.log(String.format("\t...skipped after output %d attributes", c - 1),
                        4, getTableName().getStartToken());
                break;
            }

        }

        return;
    }

    @Override
    public String getRelationName() {
        // Column resolution identifies this relation by the text of the CTE name.
        return getTableName().toString();
    }

    @Override
    public ArrayList<TAttributeNode> getAttributes() {
        return relationAttributes;
    }

    /**
     * With a column list, the match is only a case-insensitive name compare against that list, and
     * pTable and pMustIn are ignored. Without one, it first walks up from pSql through parent
     * statements: if pSql is this CTE's own select or lies inside it, the column is linked to
     * pTable and counts as found. Otherwise it asks the select's result set, and returns false
     * when the body is not a select.
     */
    public boolean searchColumnInResultSet(TCustomSqlStatement pSql, TTable pTable, TObjectName pColumn, boolean pMustIn) {
        boolean lcResult = false;
        if (getColumnList() != null) {
            for (int i = 0; i < getColumnList().size(); i++) {
                lcResult = getColumnList().getObjectName(i).toString().equalsIgnoreCase(pColumn.getColumnNameOnly());
                if (lcResult) break;
            }
            return lcResult;
        } else {
            TCustomSqlStatement lcStmt = pSql;
            while (lcStmt != null) {
                if (lcStmt == this.getSubquery()) {
                    pTable.getLinkedColumns().addObjectName(pColumn);
                    pColumn.setSourceTable(pTable);
                    lcResult = true;
                    break;
                }
                lcStmt = lcStmt.getParentStmt();
            }
            if (lcResult) {
                return true;
            } else {
                if (this.getSubquery() != null) {
                    lcResult = this.getSubquery().searchColumnInResultSet(pColumn, pMustIn);
                    return lcResult;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Picks the body in the fixed order select, update, delete, insert and caches it in
     * preparableStmt, overwriting any value from setPreparableStmt; gives null until a body
     * statement exists.
     */
    public TCustomSqlStatement getPreparableStmt() {
        preparableStmt = null;
        if (subquery != null) {
            preparableStmt = subquery;
        } else if (updateStmt != null) {
            preparableStmt = updateStmt;
        } else if (deleteStmt != null) {
            preparableStmt = deleteStmt;
        } else if (insertStmt != null) {
            preparableStmt = insertStmt;
        }
        return preparableStmt;
    }

    /**
     * The parsed select body, set by doParse or setSubquery and also read directly by
     * getPreparableStmt and the attribute code.
     */
    private TSelectSqlStatement subquery;

    public TUpdateSqlStatement getUpdateStmt() {
        return updateStmt;
    }

    public TInsertSqlStatement getInsertStmt() {
        return insertStmt;
    }

    public TDeleteSqlStatement getDeleteStmt() {
        return deleteStmt;
    }

    private TInsertSqlStatement insertStmt;
    private TUpdateSqlStatement updateStmt;
    private TDeleteSqlStatement deleteStmt;
    private TCustomSqlStatement preparableStmt;

    public TObjectName getTableName() {
        return tableName;
    }

    private TObjectName tableName;
    private TSelectSqlNode selectNode;
    private TInsertSqlNode insertSqlNode;
    private TUpdateSqlNode updateSqlNode;
    private TDeleteSqlNode deleteSqlNode;

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    private TObjectNameList columnList = null;

    /**
     * The name is cast unconditionally and tagged as a CTE; a body of any other node type leaves
     * all four body nodes null, so doParse later builds nothing.
     */
    public void init(Object name, Object body) {
        tableName = (TObjectName) name;
        tableName.setDbObjectType(EDbObjectType.cte);

        if (body instanceof TSelectSqlNode) {
            selectNode = (TSelectSqlNode) body;
        } else if (body instanceof TInsertSqlNode) {
            insertSqlNode = (TInsertSqlNode) body;
        } else if (body instanceof TUpdateSqlNode) {
            updateSqlNode = (TUpdateSqlNode) body;
        } else if (body instanceof TDeleteSqlNode) {
            deleteSqlNode = (TDeleteSqlNode) body;
        }

    }

    /**
     * Only a select body tracks parentheses; other bodies ignore the call.
     */
    public void incParenthesisCount() {
        if (selectNode != null) {
            selectNode.incParenthesisCount();
        }
    }

    /**
     * Each call builds a fresh statement from the stored body node, replacing any earlier one. The
     * new statement takes psql's database vendor, is marked as belonging to this CTE and is parsed
     * with psql as its context.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (selectNode != null) {
            subquery = new TSelectSqlStatement(psql.dbvendor);
            subquery.rootNode = selectNode;

            subquery.setQueryOfCTE(true);
            subquery.setCteIncludeThisStmt(this);

            subquery.doParseStatement(psql);

            // a reference to this CTE inside its own query is not a CTE reference
            for (TTable t : subquery.getRelations()) {
                // Only references resolved to this very CTE object are cleared; references to
                // other CTEs keep their link.
                if (t.isCTEName()) {
                    if (t.getCTE() == this) {
                        t.setCTEName(false);
                        t.setCTE(null);
                    }
                }

            }

        } else if (insertSqlNode != null) {
            insertStmt = new TInsertSqlStatement(psql.dbvendor);
            insertStmt.rootNode = insertSqlNode;
            insertStmt.setCteIncludeThisStmt(this);
            insertStmt.doParseStatement(psql);
        } else if (deleteSqlNode != null) {
            deleteStmt = new TDeleteSqlStatement(psql.dbvendor);
            deleteStmt.rootNode = deleteSqlNode;
            deleteStmt.setCteIncludeThisStmt(this);
            deleteStmt.doParseStatement(psql);
        } else if (updateSqlNode != null) {
            updateStmt = new TUpdateSqlStatement(psql.dbvendor);
            updateStmt.rootNode = updateSqlNode;
            updateStmt.setCteIncludeThisStmt(this);
            updateStmt.doParseStatement(psql);
        }

    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Unlike accept, this walks the body statements; doParse builds at most one, but the setters
     * can set several, and each one set is visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (subquery != null) {
            subquery.acceptChildren(v);
        }
        if (insertStmt != null) insertStmt.acceptChildren(v);
        if (updateStmt != null) updateStmt.acceptChildren(v);
        if (deleteStmt != null) deleteStmt.acceptChildren(v);
        v.postVisit(this);
    }

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public void setInsertStmt(TInsertSqlStatement insertStmt) {
        this.insertStmt = insertStmt;
    }

    public void setUpdateStmt(TUpdateSqlStatement updateStmt) {
        this.updateStmt = updateStmt;
    }

    public void setDeleteStmt(TDeleteSqlStatement deleteStmt) {
        this.deleteStmt = deleteStmt;
    }

    public void setPreparableStmt(TCustomSqlStatement preparableStmt) {
        this.preparableStmt = preparableStmt;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }
}
