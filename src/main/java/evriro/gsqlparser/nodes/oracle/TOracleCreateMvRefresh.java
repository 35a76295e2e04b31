package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Oracle REFRESH [FAST | COMPLETE | FORCE] [ON DEMAND | ON COMMIT] [START WITH date] [NEXT date]
 * [WITH PRIMARY KEY | ROWID], or NEVER REFRESH, of a materialized view.
 */
public class TOracleCreateMvRefresh extends TParseTreeNode {

    private TSourceToken refreshMethod, refreshMode, withToken;
    private TExpression startWith, next;

    /** method: TSourceToken FAST, COMPLETE, FORCE or NEVER, or null; mode: TSourceToken DEMAND or COMMIT, or null */
    @Override
    public void init(Object method, Object mode) {
        refreshMethod = (TSourceToken) method;
        refreshMode = (TSourceToken) mode;
    }

    /** method; mode; startWith: TExpression or null; next: TExpression or null */
    @Override
    public void init(Object method, Object mode, Object startWith, Object next) {
        init(method, mode);
        this.startWith = (TExpression) startWith;
        this.next = (TExpression) next;
    }

    public TSourceToken getRefreshMethod() {
        return refreshMethod;
    }

    public TSourceToken getRefreshMode() {
        return refreshMode;
    }

    public TExpression getStartWith() {
        return startWith;
    }

    public TExpression getNext() {
        return next;
    }

    /** PRIMARY or ROWID of WITH PRIMARY KEY / WITH ROWID */
    public TSourceToken getWithToken() {
        return withToken;
    }

    public void setWithToken(TSourceToken withToken) {
        this.withToken = withToken;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (startWith != null) startWith.acceptChildren(v);
        if (next != null) next.acceptChildren(v);
        v.postVisit(this);
    }
}
