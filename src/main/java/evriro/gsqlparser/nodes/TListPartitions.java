/*
 * Describes LIST partitioning: init marks the type as list and stores the partition key in
 * whichever field matches its runtime type, and the two-argument form also attaches the partition
 * items.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETablePartitionType;

import java.util.ArrayList;

public class TListPartitions extends TBaseTablePartition {

    private TExpression listExpr;

     /*
    LIST {[('column1', 'column2', ...)] | [expr]} (
        {[NULL | DEFAULT | PARTITION partition_name VALUES IN
          ('value1', 'value2', ...)
         ]}?
        [, {[DEFAULT | PARTITION partition_name VALUES IN ('value1', 'value2', ...)
           ]}?
        ]
    )
   */
    public TListPartitions() {
    }

    public TExpression getListExpr() {
        return listExpr;
    }

    @Override
    public void init(Object value) {
        tablePartitionType = ETablePartitionType.list;
        // Only one of columnList, partitionColumnExprs or listExpr is set per call; a value of any
        // other type, including null, leaves all three untouched while the type is still set to
        // list.
        if (value instanceof TObjectNameList){
            columnList =  (TObjectNameList) value;
        }else  if (value instanceof TExpressionList){
            partitionColumnExprs =  (TExpressionList) value;
        }else if (value instanceof TExpression){
            listExpr =  (TExpression) value;
        }
    }

    @Override
    public void init(Object value,Object items) {
        init(value);
        // The items arrive as a raw list and are stored without per-element type checks.
        tablePartitionItems = (ArrayList) items;
    }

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
