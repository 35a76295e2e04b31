/*
 * Holds one partition entry of a table's partitioning clause, where the parser-supplied type
 * decides which other fields are meaningful. The init overloads first record the type and then
 * switch on it to store the extra arguments. A hash-by-quantity entry keeps a count expression and
 * an optional list of tablespaces. Range and list entries keep an optional name and their bounds
 * clause. Subpartition descriptions are attached separately through the setters.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.oracle.TListSubpartitionDesc;
import evriro.gsqlparser.nodes.oracle.TRangeSubpartitionDesc;

import java.util.ArrayList;

public class TTablePartitionItem extends TParseTreeNode {

    /**
     * Kind of partition entry; init uses it to decide how to cast and store the remaining
     * arguments.
     */
    public static enum ETablePartitionItemType {
        range, hashIndividal, hashByQuantity, list
    };


    /**
     * Neither subpartition list is filled by init; both stay null unless a caller uses the
     * setters.
     */
    private ArrayList<TRangeSubpartitionDesc> rangeSubpartitionDescs;
    private ArrayList<TListSubpartitionDesc> listSubpartitionDescs;

    public void setRangeSubpartitionDescs(ArrayList<TRangeSubpartitionDesc> rangeSubpartitionDescs) {
        this.rangeSubpartitionDescs = rangeSubpartitionDescs;
    }

    public void setListSubpartitionDescs(ArrayList<TListSubpartitionDesc> listSubpartitionDescs) {
        this.listSubpartitionDescs = listSubpartitionDescs;
    }

    public ArrayList<TRangeSubpartitionDesc> getRangeSubpartitionDescs() {
        return rangeSubpartitionDescs;
    }

    public ArrayList<TListSubpartitionDesc> getListSubpartitionDescs() {
        return listSubpartitionDescs;
    }

    /**
     * Set only for the hashByQuantity type; null for every other type.
     */
    private TExpression hashPartitionQuantity;

    public TExpression getHashPartitionQuantity() {
        return hashPartitionQuantity;
    }

    public ETablePartitionItemType getTablePartitionItemType() {
        return tablePartitionItemType;
    }

    public TListValuesClause getListValuesClause() {
        return listValuesClause;
    }

    public TObjectName getPartitionName() {
        return partitionName;
    }

    private ETablePartitionItemType tablePartitionItemType;

    private TObjectName partitionName;

    private TRangeValuesClause rangeValuesClause;
    private TListValuesClause listValuesClause;


    /**
     * Filled only from hashByQuantity options whose marker int1 is 1; null otherwise.
     */
    private TObjectNameList storeInTablespaceList;

    /**
     * The argument must be an ETablePartitionItemType, or the cast throws ClassCastException;
     * every other init overload calls this one first.
     */
    public void init(Object type) {
        tablePartitionItemType = (ETablePartitionItemType) type;
    }

    /**
     * Only hashByQuantity keeps the second argument, as the quantity expression; for other types
     * it is ignored.
     */
    public void init(Object type, Object nameOrExpr) {
        init(type);

        switch (tablePartitionItemType) {
            case hashByQuantity:
                hashPartitionQuantity = (TExpression) nameOrExpr;
                break;
            default:
                break;
        }
    }

    public TObjectNameList getStoreInTablespaceList() {
        return storeInTablespaceList;
    }

    /**
     * For hashIndividal only the type is recorded, because it falls through to the default branch.
     */
    public void init(Object type, Object nameOrExpr, Object clauseOrOptions) {
        init(type);
        switch (tablePartitionItemType) {
            case hashByQuantity:
                hashPartitionQuantity = (TExpression) nameOrExpr;
                // Options arrive as a TDummyList; an entry whose int1 is 1 wraps another TDummy
                // whose objectNameList is the tablespace list, and a later such entry replaces an
                // earlier one.
                TDummyList options = (TDummyList) clauseOrOptions;
                for (int i = 0; i < options.size(); i++) {
                    TDummy dummy = options.getDummyItem(i);
                    if (dummy.int1 == 1) {
                        storeInTablespaceList = ((TDummy) dummy.node1).objectNameList;
                    }
                }
                break;
            case range:
                // A null name leaves partitionName unchanged, so an unnamed range partition keeps
                // null.
                if (nameOrExpr != null) partitionName = (TObjectName) nameOrExpr;
                rangeValuesClause = (TRangeValuesClause) clauseOrOptions;
                break;
            case list:
                if (nameOrExpr != null) partitionName = (TObjectName) nameOrExpr;
                listValuesClause = (TListValuesClause) clauseOrOptions;
                break;
            default:
                break;
        }
    }

    public TRangeValuesClause getRangeValuesClause() {
        return rangeValuesClause;
    }

    public TTablePartitionItem() {
        super();
    }


    /**
     * Both visitor methods only bracket this node with preVisit and postVisit; no child node is
     * visited.
     */
    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);

    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }
}
