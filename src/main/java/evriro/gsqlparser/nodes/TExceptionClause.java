package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * EXCEPTION WHEN ... THEN ... [WHEN ...] of a block or routine.
 */
public class TExceptionClause extends TParseTreeNode {
    private TExceptionHandlerList handlers;
    private TBlockSqlNode parent;

    /** arg1: the handlers (TExceptionHandlerList) */
    public void init(Object arg1) {
        handlers = (TExceptionHandlerList) arg1;
    }

    public TExceptionHandlerList getHandlers() {
        return handlers;
    }

    /** the block the clause belongs to; null for a routine's own clause */
    public TBlockSqlNode getParent() {
        return parent;
    }

    public void setParent(TBlockSqlNode parent) {
        this.parent = parent;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (handlers != null) handlers.doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (handlers != null) handlers.acceptChildren(v);
        v.postVisit(this);
    }
}
