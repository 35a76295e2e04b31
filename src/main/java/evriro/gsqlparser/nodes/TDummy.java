package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.stmt.TShowStmt;

/**
 * The generic holder that statements read when their syntax needs no node class of its own: up
 * to three nodes, a list, tokens, an int and the few typed slots the statements use.
 */
public class TDummy extends TParseTreeNode {

    public TParseTreeNode node1, node2, node3;
    @SuppressWarnings("rawtypes")
    public TParseTreeNodeList list1;
    public TSourceToken st1, st2, st3;
    public int int1, int2;
    public EDbObjectType objectType;
    public TObjectNameList objectNameList;
    public TPTNodeList<TObjectNameList> objectNameListTPTNodeList;
    public TShowStmt.EShowType showType;

    @Override
    public void init(Object arg1) {
        node1 = (TParseTreeNode) arg1;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        node2 = (TParseTreeNode) arg2;
    }

    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        node3 = (TParseTreeNode) arg3;
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (node1 != null) node1.acceptChildren(v);
        if (node2 != null) node2.acceptChildren(v);
        if (node3 != null) node3.acceptChildren(v);
        if (list1 != null) list1.acceptChildren(v);
        v.postVisit(this);
    }
}
