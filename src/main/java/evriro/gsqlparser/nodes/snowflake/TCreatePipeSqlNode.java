/*
 * Holds a pipe name and the copy-into node it wraps. The two-argument init sets the name through
 * the one-argument init before it stores the copy node.
 */
package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TCreatePipeSqlNode extends TParseTreeNode {
    private TObjectName pipeName;

    public TCopyIntoNode getCopyIntoNode() {
        return copyIntoNode;
    }

    private TCopyIntoNode copyIntoNode;

    public TObjectName getPipeName() {
        return pipeName;
    }

    @Override
    public void init(Object arg1) {
        pipeName = (TObjectName) arg1;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        copyIntoNode = (TCopyIntoNode) arg2;
    }
}
