package evriro.gsqlparser.nodes;

/**
 * A list of nodes of one type that needs no class of its own.
 */
public class TPTNodeList<T extends TParseTreeNode> extends TParseTreeNodeList<T> {

    public TPTNodeList() {
    }
}
