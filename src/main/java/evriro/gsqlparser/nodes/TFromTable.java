/*
 * Holds one FROM item, whose init methods route the argument by its runtime class into a single
 * component field and set the matching source kind. The two-argument init runs the same routing,
 * then attaches the alias to this item and, for a join, also to the join when it has none. Later
 * decorations such as flashback, partition extension, AT/BEFORE and lateral view lists arrive only
 * through setters. acceptChildren walks the component fields that are set, in a fixed order,
 * between preVisit and postVisit of this node.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.nodes.snowflake.TAtBeforeClause;
import evriro.gsqlparser.nodes.teradata.TTDUnpivot;

import java.util.ArrayList;

/**
 * One item of a FROM list (or a DML target) as the grammar gives it: a table name, a subquery, a
 * join, a table function, a lateral view, a VALUES list, a table expression, an XML table, a
 * pivoted table, an UNNEST, a Teradata TD_UNPIVOT or an Informix OUTER(...), with an optional
 * alias and decorations. The statement turns it into a TTable (analyzeFromTable).
 */
public class TFromTable extends TNodeWithAliasClause {

    /**
     * Stays unknown when init gets null or an object of a class none of the branches test for,
     * since no field is set then.
     */
    private ETableSource fromtableType = ETableSource.unknown;
    private TObjectName tableObjectName;
    private TSelectSqlNode subquerynode;
    private TJoinExpr joinExpr;
    private TFunctionCall funcCall;
    private TLateralView lateralView;
    private TValueClause valueClause;
    private TExpression tableExpr;
    private TXmlTable xmlTable;
    private TPivotedTable pivotedTable;
    private TUnnestClause unnestClause;
    private TTDUnpivot tdUnpivot;
    private TInformixOuterClause outerClause;
    private ArrayList<TLateralView> lateralViewList;
    private TFlashback flashback;
    private TPartitionExtensionClause partitionExtensionClause;
    private TAtBeforeClause atBeforeClause;

    /**
     * arg1: the item (TObjectName, TSelectSqlNode, TJoinExpr, TFunctionCall, TLateralView,
     * TValueClause, TExpression, TXmlTable, TPivotedTable, TUnnestClause, TTDUnpivot or
     * TInformixOuterClause); the kind follows from its class
     */
    @Override
    public void init(Object arg1) {
        // The first instanceof test that matches wins, so at most one component field is set per
        // init call.
        if (arg1 instanceof TObjectName) {
            tableObjectName = (TObjectName) arg1;
            fromtableType = ETableSource.objectname;
        } else if (arg1 instanceof TSelectSqlNode) {
            subquerynode = (TSelectSqlNode) arg1;
            fromtableType = ETableSource.subquery;
        } else if (arg1 instanceof TJoinExpr) {
            joinExpr = (TJoinExpr) arg1;
            fromtableType = ETableSource.join;
        } else if (arg1 instanceof TFunctionCall) {
            funcCall = (TFunctionCall) arg1;
            fromtableType = ETableSource.function;
        } else if (arg1 instanceof TLateralView) {
            lateralView = (TLateralView) arg1;
            fromtableType = ETableSource.lateralView;
        } else if (arg1 instanceof TValueClause) {
            valueClause = (TValueClause) arg1;
            fromtableType = ETableSource.rowList;
        } else if (arg1 instanceof TExpression) {
            tableExpr = (TExpression) arg1;
            fromtableType = ETableSource.tableExpr;
        } else if (arg1 instanceof TXmlTable) {
            xmlTable = (TXmlTable) arg1;
            fromtableType = ETableSource.xmltable;
        } else if (arg1 instanceof TPivotedTable) {
            pivotedTable = (TPivotedTable) arg1;
            fromtableType = ETableSource.pivoted_table;
        } else if (arg1 instanceof TUnnestClause) {
            unnestClause = (TUnnestClause) arg1;
            fromtableType = ETableSource.unnest;
        } else if (arg1 instanceof TTDUnpivot) {
            // TD_UNPIVOT is recorded as the function kind, yet funcCall stays null; code that
            // branches on the kind finds the node through getTdUnpivot.
            tdUnpivot = (TTDUnpivot) arg1;
            fromtableType = ETableSource.function;
        } else if (arg1 instanceof TInformixOuterClause) {
            // Informix OUTER(...) is recorded as objectname, but tableObjectName stays null; the
            // table is reached through getOuterClause.
            outerClause = (TInformixOuterClause) arg1;
            fromtableType = ETableSource.objectname;
        }
    }

    /** arg1: the item (as in init(arg1)); arg2: its alias (TAliasClause) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        // Routing the item first is what sets joinExpr before the alias check below reads it.
        init(arg1);
        if (arg2 != null) {
            setAliasClause((TAliasClause) arg2);
            // For (a JOIN b) AS j the alias j is stored both here and on the join; an alias the
            // join already has is kept unchanged.
            if (joinExpr != null && joinExpr.getAliasClause() == null) joinExpr.setAliasClause((TAliasClause) arg2);
        }
    }

    public ETableSource getFromtableType() {
        return fromtableType;
    }

    /**
     * Changes only the kind; the component field set by init is left as it was.
     */
    public void setFromtableType(ETableSource fromtableType) {
        this.fromtableType = fromtableType;
    }

    public TObjectName getTableObjectName() {
        return tableObjectName;
    }

    public TSelectSqlNode getSubquerynode() {
        return subquerynode;
    }

    public TJoinExpr getJoinExpr() {
        return joinExpr;
    }

    public TFunctionCall getFuncCall() {
        return funcCall;
    }

    public TLateralView getLateralView() {
        return lateralView;
    }

    public TValueClause getValueClause() {
        return valueClause;
    }

    public TExpression getTableExpr() {
        return tableExpr;
    }

    public TXmlTable getXmlTable() {
        return xmlTable;
    }

    public TPivotedTable getPivotedTable() {
        return pivotedTable;
    }

    public TUnnestClause getUnnestClause() {
        return unnestClause;
    }

    public TTDUnpivot getTdUnpivot() {
        return tdUnpivot;
    }

    public TInformixOuterClause getOuterClause() {
        return outerClause;
    }

    /** Hive LATERAL VIEW clauses that follow the table; each becomes a table of its own */
    public ArrayList<TLateralView> getLateralViewList() {
        // No init sets this list, so it is null until setLateralViewList is called.
        return lateralViewList;
    }

    public void setLateralViewList(ArrayList<TLateralView> lateralViewList) {
        this.lateralViewList = lateralViewList;
    }

    public TFlashback getFlashback() {
        return flashback;
    }

    public void setFlashback(TFlashback flashback) {
        this.flashback = flashback;
    }

    public TPartitionExtensionClause getPartitionExtensionClause() {
        return partitionExtensionClause;
    }

    public void setPartitionExtensionClause(TPartitionExtensionClause partitionExtensionClause) {
        this.partitionExtensionClause = partitionExtensionClause;
    }

    public TAtBeforeClause getAtBeforeClause() {
        return atBeforeClause;
    }

    public void setAtBeforeClause(TAtBeforeClause atBeforeClause) {
        this.atBeforeClause = atBeforeClause;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Visits this node alone and does not descend into any component.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // The array order is the visit order; the Informix outer clause, the alias and the
        // setter-only decorations are not in it, so a visitor does not reach them through this
        // walk.
        TParseTreeNode[] parts = {tableObjectName, subquerynode, joinExpr, funcCall, lateralView, valueClause, tableExpr,
                xmlTable, pivotedTable, unnestClause, tdUnpivot};
        // Only one of these is set by init, but every non-null entry is visited, so components
        // assigned by other means are visited too.
        for (TParseTreeNode p : parts) {
            if (p != null) p.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
