/*
 * Represents a Hive LATERAL VIEW clause as a parse tree node. It holds the table-generating
 * function call, the table alias, an optional list of column aliases, and an OUTER flag that
 * starts as false.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class THiveLateralView extends TParseTreeNode {
    private TFunctionCall udtf;
    private TAliasClause tableAlias;
    private TObjectNameList columnAliasList;

    private boolean outer = false;

    public THiveLateralView() {
    }

    public TObjectNameList getColumnAliasList() {
        return columnAliasList;
    }

    public boolean isOuter() {
        return outer;
    }

    public TAliasClause getTableAlias() {
        return tableAlias;
    }

    public TFunctionCall getUdtf() {
        return udtf;
    }

    public void setOuter(boolean outer) {
        this.outer = outer;
    }

    /**
     * Casts each argument to its field type, so an argument of another type throws
     * ClassCastException. The two-argument form leaves columnAliasList untouched, and the
     * three-argument form also sets it.
     */
    public void init(Object arg1, Object arg2) {
        udtf = (TFunctionCall) arg1;
        tableAlias = (TAliasClause) arg2;
    }

    public void init(Object arg1, Object arg2, Object arg3) {
        udtf = (TFunctionCall) arg1;
        tableAlias = (TAliasClause) arg2;
        columnAliasList = (TObjectNameList) arg3;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Same as accept: only this node is reported to the visitor, and the function call and aliases
     * are not visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setUdtf(TFunctionCall udtf) {
        this.udtf = udtf;
    }

    public void setTableAlias(TAliasClause tableAlias) {
        this.tableAlias = tableAlias;
    }

    public void setColumnAliasList(TObjectNameList columnAliasList) {
        this.columnAliasList = columnAliasList;
    }
}
