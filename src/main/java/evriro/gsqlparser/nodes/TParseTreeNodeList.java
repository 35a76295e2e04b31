/*
 * Keeps a node's child nodes in an ArrayList, in the order they were added, and lets callers
 * iterate, index, insert and remove them. init and addParseTreeNode add elements as the grammar
 * builds the list. doParse and acceptChildren forward to each non-null element in index order,
 * while accept visits only the list node itself.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A node that is an ordered list of nodes. doParse and acceptChildren go through the elements.
 */
public class TParseTreeNodeList<T extends TParseTreeNode> extends TParseTreeNode implements Iterable<T> {

    private final ArrayList<T> elements = new ArrayList<>();

    public TParseTreeNodeList() {
    }

    /** the grammar's hook: adds one element */
    @SuppressWarnings("unchecked")
    void addParseTreeNode(Object node) {
        addElement((T) node);
    }

    /** the first argument is the first element, as TNodeFactory hands it */
    @Override
    public void init(Object arg1) {
        // A null first argument leaves the list empty instead of storing a null element.
        if (arg1 != null) addParseTreeNode(arg1);
    }

    public void addElement(T node) {
        elements.add(node);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0..size()-1. getElement below returns
     * null for such an index instead.
     */
    public T elementAt(int index) {
        return elements.get(index);
    }

    public T getElement(int index) {
        return (index >= 0 && index < elements.size()) ? elements.get(index) : null;
    }

    public int size() {
        return elements.size();
    }

    public void insertElementAt(T node, int index) {
        elements.add(index, node);
    }

    /**
     * Removes only the first element equal to node and returns false when there is none.
     * removeItem instead removes by position and returns the element it took out.
     */
    public boolean removeElement(T node) {
        return elements.remove(node);
    }

    public TParseTreeNode removeItem(int index) {
        return elements.remove(index);
    }

    public void removeElementWithoutSyncTokens(int index) {
        elements.remove(index);
    }

    public void removeAllElements() {
        elements.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return elements.iterator();
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Null elements, which addElement and insertElementAt accept, are skipped here and in
        // acceptChildren.
        for (int i = 0; i < size(); i++) {
            T e = elementAt(i);
            if (e != null) e.doParse(psql, plocation);
        }
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // this has static type TParseTreeNodeList here, so every subclass that inherits this
        // method reaches the TParseTreeNodeList pair of the visitor, not a pair of its own.
        v.preVisit(this);
        for (int i = 0; i < size(); i++) {
            T e = elementAt(i);
            if (e != null) e.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
