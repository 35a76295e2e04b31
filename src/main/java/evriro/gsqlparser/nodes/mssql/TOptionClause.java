package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * SQL Server OPTION ( query_hint, ... ) at the end of a query or DML statement; each hint is a node
 * over its tokens, so its text is hint.toString().
 */
public class TOptionClause extends TParseTreeNode {
    private TPTNodeList<TParseTreeNode> queryHints;

    /** arg1: the hints (TPTNodeList of nodes, one per hint) */
    @SuppressWarnings("unchecked")
    public void init(Object arg1) {
        queryHints = (TPTNodeList<TParseTreeNode>) arg1;
    }

    public TPTNodeList<TParseTreeNode> getQueryHints() {
        return queryHints;
    }
}
