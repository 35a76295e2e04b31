/*
 * Do-nothing merge action: init ignores its argument and only sets the action type, and both
 * visitor methods report this node alone.
 */
package evriro.gsqlparser.nodes;

public class TMergeDoNothingClause extends TMergeActionClause {

    @Override
    public void init(Object node) {
        mergeActionType = TMergeActionClause.EMergeActionType.do_nothing;
    }

    @Override public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);}
}
