/*
 * Holds the item list of an UNPIVOT IN clause and can bind each item's single column to the pivot
 * source table.
 */
package evriro.gsqlparser.nodes;

public class TUnpivotInClause extends TParseTreeNode {

    private TPTNodeList<TUnpivotInClauseItem> items;

    public TPTNodeList<TUnpivotInClauseItem> getItems() {
        return items;
    }

    /**
     * Unchecked cast; the node must be a TPTNodeList of TUnpivotInClauseItem.
     */
    public void init(Object node) {
        items = (TPTNodeList<TUnpivotInClauseItem>) node;
    }

    /**
     * Each item that has a single column is added to the table's linked columns and gets the table
     * as its source; items with only a column list are skipped. A null table or null items does
     * nothing.
     */
    public void linkColumnToPivotSourceTable(evriro.gsqlparser.nodes.TTable table) {
        if (table == null) return;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                TUnpivotInClauseItem item = items.getElement(i);
                if (item.getColumn() != null) {
                    table.getLinkedColumns().addObjectName(item.getColumn());
                    item.getColumn().setSourceTable(table);
                }
            }
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);

    }

    /**
     * items must already be set, since getItems() is dereferenced without a null check.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        this.getItems().acceptChildren(v);

        v.postVisit(this);
    }

    public void setItems(TPTNodeList<TUnpivotInClauseItem> items) {
        this.items = items;
    }
}
