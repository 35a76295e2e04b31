/*
 * Ordered list of else-if nodes, filled through addElseIf or through the untyped addParseTreeNode,
 * which casts first.
 */
package evriro.gsqlparser.nodes;

public class TElseIfSqlNodeList extends TParseTreeNodeList<TElseIfSqlNode>{
    public void addElseIf(TElseIfSqlNode p){
        addElement(p);
    }

    void addParseTreeNode(Object arg1) {
        this.addElseIf((TElseIfSqlNode) arg1);
    }
}
