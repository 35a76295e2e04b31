/*
 * Models a PIVOT or UNPIVOT table operator: init picks the form from the type of the third
 * argument and turns single column names into lists. The pivoted table is set with setPivotTable,
 * and getSourceTable reaches that table's source through it. doParse links column names to either
 * the source or the pivoted table, recording each link on both the table and the column.
 * initAttributes then rebuilds the shared attribute list from the source columns the clause does
 * not consume, followed by the columns it produces. Without setPivotTable, getSourceTable returns
 * null, so doParse falls back to the statement's own column linking and initAttributes adds only
 * the produced columns.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TAttributeNode;
import evriro.gsqlparser.TCustomSqlStatement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * PIVOT (aggregates FOR columns IN (...)) or UNPIVOT (value_columns FOR columns IN (...)), with an
 * optional alias. The statement gives it the pivoted table it belongs to; its attributes are the
 * columns the pivoted table exposes.
 */
public class TPivotClause extends TNodeWithAliasClause {

    private boolean unpivot = false;
    private TFunctionCall aggregation;
    private TResultColumnList aggregationList;
    private TObjectNameList pivotColumnList;
    private TPivotInClause pivotInClause;
    private TObjectNameList valueColumnList;
    private TUnpivotInClause unpivotInClause;
    /**
     * Also owns each produced attribute and supplies their name prefix.
     */
    private TTable pivotTable;
    /**
     * Rebuilt by initAttributes on each call; getAttributes returns this same list, so holders see
     * later rebuilds.
     */
    private final ArrayList<TAttributeNode> relationAttributes = new ArrayList<TAttributeNode>();

    /**
     * PIVOT: arg1 the aggregate (TFunctionCall) or aggregates with aliases (TResultColumnList),
     * arg2 the FOR column(s) (TObjectName or TObjectNameList), arg3 the IN clause (TPivotInClause).
     * UNPIVOT: arg1 the value column(s) (TObjectName or TObjectNameList), arg2 the FOR column(s),
     * arg3 the IN clause (TUnpivotInClause).
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        // The FOR columns are in the second argument for both forms, so they are converted before
        // the form is known.
        pivotColumnList = toList(arg2);
        // The IN clause's type alone selects UNPIVOT; any other third argument is treated as a
        // PIVOT IN clause, and the cast fails if it is not one.
        if (arg3 instanceof TUnpivotInClause) {
            unpivot = true;
            valueColumnList = toList(arg1);
            unpivotInClause = (TUnpivotInClause) arg3;
        } else {
            // A list of aliased aggregates goes to aggregationList, and otherwise arg1 must be a
            // TFunctionCall, so at most one of the two fields is set.
            if (arg1 instanceof TResultColumnList) aggregationList = (TResultColumnList) arg1;
            else aggregation = (TFunctionCall) arg1;
            pivotInClause = (TPivotInClause) arg3;
        }
    }

    /** arg1-arg3 as in the three-argument init; arg4: the alias (TAliasClause) or null */
    @Override
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg3);
        // A null alias leaves the alias clause unset, so initAttributes cannot use it as a name
        // prefix.
        if (arg4 != null) setAliasClause((TAliasClause) arg4);
    }

    private static TObjectNameList toList(Object o) {
        // Null is returned as null and an existing list is returned as is; a single name is
        // wrapped in a new one-element list, and any other type fails the cast.
        if (o == null || o instanceof TObjectNameList) return (TObjectNameList) o;
        TObjectNameList l = new TObjectNameList();
        l.addObjectName((TObjectName) o);
        return l;
    }

    public boolean isUnpivot() {
        return unpivot;
    }

    public TFunctionCall getAggregation() {
        return aggregation;
    }

    public TResultColumnList getAggregationList() {
        return aggregationList;
    }

    public TObjectNameList getPivotColumnList() {
        return pivotColumnList;
    }

    public TPivotInClause getPivotInClause() {
        return pivotInClause;
    }

    public TObjectNameList getValueColumnList() {
        return valueColumnList;
    }

    public TUnpivotInClause getUnpivotInClause() {
        return unpivotInClause;
    }

    /** the pivoted table this clause belongs to */
    public TTable getPivotTable() {
        return pivotTable;
    }

    public void setPivotTable(TTable pivotTable) {
        this.pivotTable = pivotTable;
    }

    public ArrayList<TAttributeNode> getAttributes() {
        return relationAttributes;
    }

    /** the table the clause pivots: the pivoted table's source (a join-typed table for a join) */
    public TTable getSourceTable() {
        // Returns null when no pivoted table is set or it has no pivoted-table record.
        if (pivotTable == null || pivotTable.getPivotedTable() == null) return null;
        TPivotedTable pt = pivotTable.getPivotedTable();
        if (pt.getTableSource() != null) return pt.getTableSource();
        // Without a table source, the first relation is used, or null when there are none.
        return pt.getRelations().isEmpty() ? null : pt.getRelations().get(0);
    }

    private static void link(TTable t, TObjectName c) {
        if (t == null || c == null) return;
        // Records the link on both sides: the table lists the column, the column points back at
        // the table, and the column's validate status is set.
        t.getLinkedColumns().addObjectName(c);
        c.setSourceTable(t);
        c.setValidate_column_status(5);
    }

    private void linkExpr(TTable source, TExpression e, TCustomSqlStatement psql, ESqlClause plocation) {
        if (e == null) return;
        // A bare column reference is linked directly to the source, and a function call's
        // arguments are searched recursively, so SUM(amount) links amount. Anything else, or any
        // expression when there is no source, is parsed normally against the statement.
        if (source != null && e.getExpressionType() == EExpressionType.simple_object_name_t && e.getObjectOperand() != null) {
            link(source, e.getObjectOperand());
        } else if (source != null && e.getExpressionType() == EExpressionType.function_t && e.getFunctionCall() != null
                && e.getFunctionCall().getArgs() != null) {
            for (TExpression a : e.getFunctionCall().getArgs()) linkExpr(source, a, psql, plocation);
        } else {
            e.doParse(psql, plocation);
        }
    }

    /**
     * Links the aggregated and FOR columns to the source table, the IN clause's columns to the
     * pivoted table; for UNPIVOT the IN columns to the source and the value and FOR columns to the
     * pivoted table.
     */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The source is looked up once; when it is null, FOR columns fall back to the statement's
        // own linking and aggregate arguments are parsed as plain expressions.
        TTable source = getSourceTable();
        if (!unpivot) {
            if (aggregation != null && aggregation.getArgs() != null) {
                for (TExpression a : aggregation.getArgs()) linkExpr(source, a, psql, plocation);
            }
            if (aggregationList != null) {
                for (TResultColumn rc : aggregationList) linkExpr(source, rc.getExpr(), psql, plocation);
            }
            if (pivotColumnList != null) {
                for (TObjectName c : pivotColumnList) {
                    if (source != null) link(source, c);
                    else psql.linkColumnToTable(c, plocation);
                }
            }
            if (pivotInClause != null) {
                // The IN values are parsed in the pivot_in context before they are linked to the
                // pivoted table, and that link happens only when a pivoted table is set.
                pivotInClause.doParse(psql, ESqlClause.pivot_in);
                if (pivotTable != null) pivotInClause.linkColumnToTable(pivotTable, null);
            }
        } else {
            // In UNPIVOT the roles are reversed: the IN columns are read from the source, while
            // value and FOR columns are new columns of the pivoted table, and link ignores them
            // when no pivoted table is set.
            if (unpivotInClause != null) unpivotInClause.linkColumnToPivotSourceTable(source);
            if (valueColumnList != null) for (TObjectName c : valueColumnList) link(pivotTable, c);
            if (pivotColumnList != null) for (TObjectName c : pivotColumnList) link(pivotTable, c);
        }
    }

    private static void addNames(Set<String> set, TObjectNameList l) {
        // Names are upper-cased so the consumed-column test in initAttributes ignores case.
        if (l != null) for (TObjectName c : l) set.add(c.getColumnNameOnly().toUpperCase());
    }

    private void addNames(Set<String> set, TExpression e) {
        if (e == null) return;
        if (e.getExpressionType() == EExpressionType.simple_object_name_t && e.getObjectOperand() != null) {
            set.add(e.getObjectOperand().getColumnNameOnly().toUpperCase());
        } else if (e.getExpressionType() == EExpressionType.function_t && e.getFunctionCall() != null
                && e.getFunctionCall().getArgs() != null) {
            // Like linkExpr, only bare names and function arguments, followed recursively, count
            // as consumed; other expression kinds add nothing.
            for (TExpression a : e.getFunctionCall().getArgs()) addNames(set, a);
        }
    }

    /**
     * The pivoted table's columns: the source's columns that the clause does not consume, then
     * one per IN value (PIVOT), or the value and FOR columns (UNPIVOT).
     */
    public void initAttributes() {
        // Cleared first so that repeated calls rebuild the list instead of appending to it.
        relationAttributes.clear();
        // The prefix is the pivoted table's display name, else the alias text, else empty; for
        // example, display name p and column region give p.region.
        String prefix = pivotTable != null ? pivotTable.getDisplayName() + "."
                : (getAliasClause() != null ? getAliasClause().toString() + "." : "");
        // Consumed columns are the FOR columns, the columns read by the aggregates, and for
        // UNPIVOT the IN columns; they are dropped from the pass-through list.
        Set<String> used = new HashSet<String>();
        addNames(used, pivotColumnList);
        if (aggregation != null && aggregation.getArgs() != null) {
            for (TExpression a : aggregation.getArgs()) addNames(used, a);
        }
        if (aggregationList != null) for (TResultColumn rc : aggregationList) addNames(used, rc.getExpr());
        if (unpivotInClause != null && unpivotInClause.getItems() != null) {
            for (TUnpivotInClauseItem item : unpivotInClause.getItems()) {
                if (item.getColumn() != null) used.add(item.getColumn().getColumnNameOnly().toUpperCase());
                addNames(used, item.getColumnList());
            }
        }
        TTable source = getSourceTable();
        if (source != null) {
            for (TAttributeNode a : source.getAttributes()) {
                String name = a.getLastPartOfName();
                // Pass-through attributes keep the source column's SQL column, while the produced
                // attributes below are built without one.
                if (!used.contains(name.toUpperCase())) {
                    relationAttributes.add(new TAttributeNode(prefix + name, pivotTable, a.getSqlColumn()));
                }
            }
        }
        ArrayList<String> names = new ArrayList<String>();
        // UNPIVOT produces the value columns first, then the FOR columns.
        if (unpivot) {
            if (valueColumnList != null) for (TObjectName c : valueColumnList) names.add(c.getColumnNameOnly());
            if (pivotColumnList != null) for (TObjectName c : pivotColumnList) names.add(c.getColumnNameOnly());
        } else if (pivotInClause != null) {
            ArrayList<String> values = new ArrayList<String>();
            // IN values come from the explicit item list, or else from the subquery's result
            // columns.
            if (pivotInClause.getItems() != null) {
                for (TResultColumn rc : pivotInClause.getItems()) values.add(rc.getDisplayName());
            } else if (pivotInClause.getSubQuery() != null && pivotInClause.getSubQuery().getResultColumnList() != null) {
                for (TResultColumn rc : pivotInClause.getSubQuery().getResultColumnList()) values.add(rc.getDisplayName());
            }
            ArrayList<String> aggAliases = new ArrayList<String>();
            // Aliases are combined only when more than one aggregate is listed; a single
            // aggregate, or aggregates without aliases, give one column per IN value.
            if (aggregationList != null && aggregationList.size() > 1) {
                for (TResultColumn rc : aggregationList) {
                    if (rc.getAliasClause() != null) aggAliases.add(rc.getAliasClause().toString());
                }
            }
            // Each IN value is crossed with every alias: values A and B with aliases s and c give
            // A_s, A_c, B_s, B_c.
            for (String v : values) {
                if (aggAliases.isEmpty()) names.add(v);
                else for (String a : aggAliases) names.add(v + "_" + a);
            }
        }
        for (String n : names) relationAttributes.add(new TAttributeNode(prefix + n, pivotTable));
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Visits only this node; the sub-clauses are reached through acceptChildren.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Absent parts are skipped, and the other form's fields are always null, so each form
        // visits only its own parts.
        if (aggregation != null) aggregation.acceptChildren(v);
        if (aggregationList != null) aggregationList.acceptChildren(v);
        if (pivotColumnList != null) pivotColumnList.acceptChildren(v);
        if (pivotInClause != null) pivotInClause.acceptChildren(v);
        if (valueColumnList != null) valueColumnList.acceptChildren(v);
        if (unpivotInClause != null) unpivotInClause.acceptChildren(v);
        v.postVisit(this);
    }
}
