/*
 * Holds a repair flag, a table name and a list of partition specs; the init overloads chain, each
 * longer form calling the next shorter one before setting its own field.
 */
package evriro.gsqlparser.nodes;

import java.util.ArrayList;

public class TMSCKSqlNode extends TParseTreeNode {
    private boolean repair;
    private TObjectName tableName;
    private ArrayList<TPartitionExtensionClause> partitionSpecList;
    public TMSCKSqlNode() {
    }

    @Override
    public void init(Object repairClause) {
        // Only presence matters: any non-null clause object gives true and null gives false.
        repair = repairClause != null;
    }

    @Override
    public void init(Object repairClause, Object table) {
        init(repairClause);
        tableName = (TObjectName) table;
    }

    public ArrayList<TPartitionExtensionClause> getPartitionSpecList() {
        return partitionSpecList;
    }

    public boolean isRepair() {
        return repair;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    @Override
    public void init(Object repairClause, Object table, Object partitionSpecs) {
        init(repairClause, table);
        partitionSpecList = (ArrayList<TPartitionExtensionClause>) partitionSpecs;
    }
}
