/*
 * One UNPIVOT IN entry: either a single column or a column list, optionally paired with an alias
 * value. That value can be a constant, a constant list, or an expression. A simple constant
 * expression also fills the constant field.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;

public class TUnpivotInClauseItem extends TParseTreeNode {

    private TExpression constantExpr;

    private TObjectName column;

    private TObjectNameList columnList;

    private TConstant constant;

    private TPTNodeList<TConstant> constantList;

    public TExpression getConstantExpr() {
        return constantExpr;
    }

    public TObjectName getColumn() {
        return column;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TConstant getConstant() {
        return constant;
    }

    public TPTNodeList<TConstant> getConstantList() {
        return constantList;
    }

    /**
     * Other node types set nothing, so both column and columnList stay null.
     */
    public void init(Object node) {
        if (node instanceof TObjectName) {
            column = (TObjectName) node;
        }else if (node instanceof TObjectNameList) {
            columnList = (TObjectNameList) node;
        }
    }

    /**
     * node2 is a TDummy wrapper whose node1 carries the value; a null node2 leaves every value
     * field null.
     */
    public void init(Object node1, Object node2) {
        init(node1);

        if (node2 != null){
            TDummy node = (TDummy) node2;
            if (node.node1 instanceof TConstant) {
                constant = (TConstant)node.node1;
            }else if (node.node1 instanceof TPTNodeList) {
                constantList = (TPTNodeList<TConstant>) node.node1;
            }else if (node.node1 instanceof TExpression) {
                constantExpr = (TExpression) node.node1;
                if (constantExpr.getExpressionType() == EExpressionType.simple_constant_t){
                    this.constant = constantExpr.getConstantOperand();
                }
            }
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);

    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    public void setColumn(TObjectName column) {
        this.column = column;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    public void setConstant(TConstant constant) {
        this.constant = constant;
    }

    public void setConstantList(TPTNodeList<TConstant> constantList) {
        this.constantList = constantList;
    }
}
