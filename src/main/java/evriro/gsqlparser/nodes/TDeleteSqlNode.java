package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * DELETE node: the target, whether FROM follows DELETE, and the source tables (FROM/USING list
 * after the target) and reference tables of the shared base.
 */
public class TDeleteSqlNode extends TDmlSqlNode {

    private boolean fromKeyword;
    private TSourceToken deleteToken;

    /** target: TFromTable; where: TWhereClause or null */
    @Override
    public void init(Object target, Object where) {
        init(target);
        setWhereCondition((TWhereClause) where);
    }

    /** true when the target follows DELETE FROM */
    public boolean isFromKeyword() {
        return fromKeyword;
    }

    public void setFromKeyword(boolean fromKeyword) {
        this.fromKeyword = fromKeyword;
    }

    public TSourceToken getDeleteToken() {
        return deleteToken;
    }

    public void setDeleteToken(TSourceToken deleteToken) {
        this.deleteToken = deleteToken;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        acceptDmlParts(v);
        v.postVisit(this);
    }
}
