/*
 * Exposes an element of type T together with transforms recorded against parse-tree expressions by
 * type.
 */
package evriro.gsqlparser.dlineage.dataflow.model;

import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.List;

public interface RelationElement<T>{

    public T getElement();

    public List<Transform> getTransforms();

    void addTransform(String type, TParseTreeNode expression);
}
