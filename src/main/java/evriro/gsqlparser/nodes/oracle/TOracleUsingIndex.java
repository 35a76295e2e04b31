package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Oracle USING INDEX [index name | physical attributes] or USING NO INDEX.
 */
public class TOracleUsingIndex extends TParseTreeNode {

    private TObjectName indexName;
    private TPhysicalProperties physicalProperties;
    private boolean noIndex;

    /** index: TObjectName of the index, TPhysicalProperties of its attributes, or null for USING NO INDEX */
    @Override
    public void init(Object index) {
        if (index instanceof TPhysicalProperties) {
            physicalProperties = (TPhysicalProperties) index;
        } else if (index != null) {
            indexName = (TObjectName) index;
        } else {
            noIndex = true;
        }
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    public TPhysicalProperties getPhysicalProperties() {
        return physicalProperties;
    }

    public boolean isNoIndex() {
        return noIndex;
    }
}
