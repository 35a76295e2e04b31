package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A FROM item seen as a chain of joins: the first table and one join item per joined table, with
 * the join type and condition. The statement builds it from a TJoinExpr (analyzeJoin) or wraps a
 * single table in it.
 */
public class TJoin extends TParseTreeNode {

    private TTable table;
    private TJoinItemList joinItems;
    private TJoinExpr joinExpr;

    /** arg1: the first table (TTable) */
    @Override
    public void init(Object arg1) {
        table = (TTable) arg1;
    }

    public TTable getTable() {
        return table;
    }

    public void setTable(TTable table) {
        this.table = table;
    }

    /** never null */
    public TJoinItemList getJoinItems() {
        if (joinItems == null) joinItems = new TJoinItemList();
        return joinItems;
    }

    public void setJoinItems(TJoinItemList joinItems) {
        this.joinItems = joinItems;
    }

    /** the join expression the chain was made from, null for a single table */
    public TJoinExpr getJoinExpr() {
        return joinExpr;
    }

    public void setJoinExpr(TJoinExpr joinExpr) {
        this.joinExpr = joinExpr;
    }

    /** links the join conditions; the tables are in the statement already */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        for (TJoinItem item : getJoinItems()) {
            item.doParse(psql, plocation);
        }
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (table != null) table.acceptChildren(v);
        getJoinItems().acceptChildren(v);
        v.postVisit(this);
    }
}
