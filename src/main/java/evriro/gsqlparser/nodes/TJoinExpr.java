package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EJoinType;
import evriro.gsqlparser.TAttributeNode;

import java.util.ArrayList;

/**
 * A join of two FROM items: left JOIN right [ON condition | USING (columns)], or a BigQuery CASE
 * JOIN. Either side may itself be a join. analyzeJoin of the statement fills the left and right
 * tables; an alias may follow a parenthesized join.
 */
public class TJoinExpr extends TNodeWithAliasClause {

    private EJoinType jointype = EJoinType.join;
    private TFromTable leftOperand, rightOperand;
    private TTable leftTable, rightTable;
    private TExpression onCondition;
    private TObjectNameList usingColumns;
    private TCaseJoinClause caseJoinClause;
    private final ArrayList<TAttributeNode> relationAttributes = new ArrayList<TAttributeNode>();

    /** arg1: the join type (EJoinType); arg2, arg3: the left and right items (TFromTable or TJoinExpr) */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        if (arg1 != null) jointype = (EJoinType) arg1;
        leftOperand = toFromTable(arg2);
        rightOperand = toFromTable(arg3);
    }

    /**
     * arg1-arg3 as in the three-argument init; arg4: the ON condition (TExpression), the USING
     * columns (TObjectNameList) or the CASE JOIN clause (TCaseJoinClause), or null
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg3);
        if (arg4 instanceof TExpression) onCondition = (TExpression) arg4;
        else if (arg4 instanceof TObjectNameList) usingColumns = (TObjectNameList) arg4;
        else if (arg4 instanceof TCaseJoinClause) caseJoinClause = (TCaseJoinClause) arg4;
    }

    private static TFromTable toFromTable(Object o) {
        if (o == null || o instanceof TFromTable) return (TFromTable) o;
        TFromTable f = new TFromTable();
        TParseTreeNode n = (TParseTreeNode) o;
        f.init(n);
        f.dbvendor = n.dbvendor;
        f.setGsqlparser(n.getGsqlparser());
        f.setStartToken(n.getStartToken());
        f.setEndToken(n.getEndToken());
        return f;
    }

    public EJoinType getJointype() {
        return jointype;
    }

    public void setJointype(EJoinType jointype) {
        this.jointype = jointype;
    }

    public TFromTable getLeftOperand() {
        return leftOperand;
    }

    public void setLeftOperand(TFromTable leftOperand) {
        this.leftOperand = leftOperand;
    }

    public TFromTable getRightOperand() {
        return rightOperand;
    }

    public void setRightOperand(TFromTable rightOperand) {
        this.rightOperand = rightOperand;
    }

    /** the table made from the left item (a join-typed table when the left item is a join) */
    public TTable getLeftTable() {
        return leftTable;
    }

    public void setLeftTable(TTable leftTable) {
        this.leftTable = leftTable;
    }

    public TTable getRightTable() {
        return rightTable;
    }

    public void setRightTable(TTable rightTable) {
        this.rightTable = rightTable;
    }

    public TExpression getOnCondition() {
        return onCondition;
    }

    public void setOnCondition(TExpression onCondition) {
        this.onCondition = onCondition;
    }

    public TObjectNameList getUsingColumns() {
        return usingColumns;
    }

    public void setUsingColumns(TObjectNameList usingColumns) {
        this.usingColumns = usingColumns;
    }

    public TCaseJoinClause getCaseJoinClause() {
        return caseJoinClause;
    }

    public void setCaseJoinClause(TCaseJoinClause caseJoinClause) {
        this.caseJoinClause = caseJoinClause;
    }

    public ArrayList<TAttributeNode> getAttributes() {
        return relationAttributes;
    }

    /** the attributes of the join: those of the left table, then those of the right table */
    public void initAttributes() {
        relationAttributes.clear();
        addAttributesOf(leftTable);
        addAttributesOf(rightTable);
    }

    private void addAttributesOf(TTable t) {
        if (t != null && t.getJoinExpr() != this) relationAttributes.addAll(t.getAttributes());
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (leftTable != null) leftTable.acceptChildren(v);
        else if (leftOperand != null) leftOperand.acceptChildren(v);
        if (rightTable != null) rightTable.acceptChildren(v);
        else if (rightOperand != null) rightOperand.acceptChildren(v);
        if (onCondition != null) onCondition.acceptChildren(v);
        if (usingColumns != null) usingColumns.acceptChildren(v);
        if (caseJoinClause != null) caseJoinClause.acceptChildren(v);
        v.postVisit(this);
    }
}
