package evriro.gsqlparser.nodes.couchbase;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Couchbase USE [PRIMARY] KEYS expression, or USE INDEX (index, ...).
 */
public class TUseKeyIndex extends TParseTreeNode {
    private TExpression keys;
    private TObjectNameList indexNames;

    /** arg1: the keys (TExpression) for USE KEYS, or the indexes (TObjectNameList) for USE INDEX */
    public void init(Object arg1) {
        if (arg1 instanceof TObjectNameList) {
            indexNames = (TObjectNameList) arg1;
            for (TObjectName n : indexNames) n.setDbObjectType(EDbObjectType.index);
        } else {
            keys = (TExpression) arg1;
        }
    }

    public TExpression getKeys() {
        return keys;
    }

    public TObjectNameList getIndexNames() {
        return indexNames;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (keys != null) keys.doParse(psql, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (keys != null) keys.acceptChildren(v);
        v.postVisit(this);
    }
}
