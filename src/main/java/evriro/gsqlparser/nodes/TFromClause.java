/*
 * Groups the tables of a FROM clause and presents their combined attributes as one relation that
 * has no name of its own.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.IRelation;
import evriro.gsqlparser.TAttributeNode;

import java.util.ArrayList;

public class TFromClause extends TNodeWithAliasClause implements IRelation {

    ArrayList<TAttributeNode> relationAttributes = new ArrayList<TAttributeNode>();
    /**
     * Builds the list on first use by appending each table's attributes in table order, then
     * returns that same list on later calls. If the tables yield no attributes, the list stays
     * empty and is rebuilt on the next call.
     */
    public ArrayList<TAttributeNode> getAttributes(){
                if (relationAttributes.size() != 0)
                        return relationAttributes;
                else
                        for(TTable table : relations )
                                relationAttributes.addAll(table.getAttributes());
                return relationAttributes ;
        }

    public String getRelationName(){
                return null;
        }

    /**
     * Stores the given list in place of the default empty one. It must not be null, because
     * getAttributes and acceptChildren iterate over it.
     */
    public TFromClause(ArrayList<TTable> relations) {
        this.relations = relations;
    }


    public ArrayList<TTable> getRelations() {
        return relations;
    }

   private ArrayList<TTable> relations = new ArrayList<TTable>();

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Unlike accept, this walks into every table between the pre and post visits.
     */
    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        for (TTable table : relations) {
            table.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
