package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TBaseTablePartition;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * Oracle materialized view properties: [partitioning] [CACHE | NOCACHE] [BUILD IMMEDIATE | DEFERRED]
 * or ON PREBUILT TABLE.
 */
public class TMaterializedViewProps extends TParseTreeNode {

    private TSourceToken buildMode;
    private TBaseTablePartition tablePartition;
    private TSourceToken cacheToken;

    /** build: TSourceToken IMMEDIATE, DEFERRED or PREBUILT, or null */
    @Override
    public void init(Object build) {
        buildMode = (TSourceToken) build;
    }

    /** build: TSourceToken or null; partition: TBaseTablePartition or null; cache: TSourceToken CACHE or NOCACHE, or null */
    @Override
    public void init(Object build, Object partition, Object cache) {
        init(build);
        tablePartition = (TBaseTablePartition) partition;
        cacheToken = (TSourceToken) cache;
    }

    public TSourceToken getBuildMode() {
        return buildMode;
    }

    public TBaseTablePartition getTablePartition() {
        return tablePartition;
    }

    public TSourceToken getCacheToken() {
        return cacheToken;
    }
}
