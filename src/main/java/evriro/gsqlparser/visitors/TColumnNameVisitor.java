/*
 * Walks a parse tree and collects, in visit order, every object-name node typed as column or
 * unknown, into a list the caller reads through getObjectNames after the walk.
 */
package evriro.gsqlparser.visitors;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;

public class TColumnNameVisitor extends TParseTreeVisitor{

    /**
     * Returns the collected list itself rather than a copy.
     */
    public ArrayList<TObjectName> getObjectNames() {
        return objectNames;
    }

    private ArrayList<TObjectName> objectNames = new ArrayList<TObjectName>();
    public void preVisit(TObjectName node) {
        // Nodes whose type is still unknown are kept along with confirmed columns.
        if ((node.getDbObjectType() == EDbObjectType.unknown)
                || node.getDbObjectType() == EDbObjectType.column){
            objectNames.add(node);
        }
    }
}
