/*
 * Holds one model element with the transforms applied to it; AbstractRelationship.addSource
 * compares these holders by their element, and addTransform records each expression node once.
 */
package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.ArrayList;
import java.util.List;

/** One end of an edge: a column (or, for call edges, a routine) and its transforms. */
public class BaseRelationElement<T> implements RelationElement<T> {
    private final T element;
    private final List<Transform> transforms = new ArrayList<>();

    public BaseRelationElement(T element) {
        this.element = element;
    }

    @Override
    public T getElement() {
        return element;
    }

    @Override
    public List<Transform> getTransforms() {
        return transforms;
    }

    @Override
    public void addTransform(String type, TParseTreeNode expression) {
        // Nodes are compared by reference, so a repeat call with the same node keeps the first
        // Transform and its type, even when the type differs.
        for (Transform t : transforms) {
            if (t.getCode() == expression) return;
        }
        transforms.add(new Transform(type, expression));
    }
}
