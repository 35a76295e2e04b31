/*
 * Holds the parsed pieces of an alter-index statement: the index name, a second name, the alter
 * option, key-value properties and a partition clause. The init overloads chain from five
 * arguments down to two, so the option and index name are set first and each extra argument fills
 * one more field. The option decides what the fourth argument means, and the setters let later
 * code replace any field after init.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EAlterIndexOption;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;

public class TAlterIndexSqlNode extends TParseTreeNode {
    private TObjectName indexName;
    private TObjectName onIndexName;
    private EAlterIndexOption alterIndexOption;
    private TPTNodeList<THiveKeyValueProperty> indexProperties;
    private TPartitionExtensionClause partitionSpec;

    public TObjectName getOnIndexName() {
        return onIndexName;
    }

    public EAlterIndexOption getAlterIndexOption() {
        return alterIndexOption;
    }

    public TPTNodeList<THiveKeyValueProperty> getIndexProperties() {
        return indexProperties;
    }

    public TPartitionExtensionClause getPartitionSpec() {
        return partitionSpec;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    /**
     * Sets only the name: unlike the two-argument form it does not tag the name as an index, and
     * the option stays null.
     */
    @Override
    public void init(Object arg1) {
        indexName = (TObjectName) arg1;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        alterIndexOption = (EAlterIndexOption) arg1;

        // The name is tagged as an index object at once, so a null second argument throws here.
        indexName = (TObjectName) arg2;
        indexName.setDbObjectTypeDirectly(EDbObjectType.index);
    }

    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        onIndexName = (TObjectName) arg3;
    }

    /**
     * With setProperties the fourth argument is the property list, with rebuild it is the
     * partition clause, and with any other option it is ignored.
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
        init(arg1, arg2, arg3);
        switch (alterIndexOption) {
            case setProperties:
                indexProperties = (TPTNodeList<THiveKeyValueProperty>) arg4;
                break;
            case rebuild:
                partitionSpec = (TPartitionExtensionClause) arg4;
                break;
        }
    }

    /**
     * The fifth argument overwrites partitionSpec in every case, so under rebuild a clause passed
     * as the fourth argument is replaced, even by null.
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        init(arg1, arg2, arg3, arg4);
        partitionSpec = (TPartitionExtensionClause) arg5;
    }


    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void setOnIndexName(TObjectName onIndexName) {
        this.onIndexName = onIndexName;
    }

    public void setAlterIndexOption(EAlterIndexOption alterIndexOption) {
        this.alterIndexOption = alterIndexOption;
    }

    public void setIndexProperties(TPTNodeList<THiveKeyValueProperty> indexProperties) {
        this.indexProperties = indexProperties;
    }

    public void setPartitionSpec(TPartitionExtensionClause partitionSpec) {
        this.partitionSpec = partitionSpec;
    }
}
