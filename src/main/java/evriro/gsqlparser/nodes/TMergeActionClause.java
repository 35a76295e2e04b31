/*
 * Base for merge action clauses; subclasses set mergeActionType in their init, and until then it
 * reads do_nothing.
 */
package evriro.gsqlparser.nodes;

public  class TMergeActionClause extends TParseTreeNode {
    public static enum EMergeActionType {
        delete,
        insert,
        update,
        do_nothing
    }
    EMergeActionType mergeActionType = EMergeActionType.do_nothing;

    public TMergeActionClause() {
    }

    public EMergeActionType getMergeActionType() {
        return mergeActionType;
    }

}
