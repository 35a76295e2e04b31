package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * UPDATE node: the target, the SET list, and the source tables (listed before SET: Teradata,
 * MySQL multi-table) and reference tables (FROM after SET) of the shared base.
 */
public class TUpdateSqlNode extends TDmlSqlNode {

    private TResultColumnList resultColumnList;
    private TResultColumnList unSetTerms;
    private TInsertSqlNode insertSqlNode;
    private TSourceToken updateToken;

    /** target: TFromTable; setList: TResultColumnList of the SET assignments */
    @Override
    public void init(Object target, Object setList) {
        init(target);
        resultColumnList = (TResultColumnList) setList;
    }

    /** target: TFromTable; setList: TResultColumnList; where: TWhereClause or null */
    @Override
    public void init(Object target, Object setList, Object where) {
        init(target, setList);
        setWhereCondition((TWhereClause) where);
    }

    /** the SET list */
    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public void setResultColumnList(TResultColumnList resultColumnList) {
        this.resultColumnList = resultColumnList;
    }

    /** Couchbase UNSET terms */
    public TResultColumnList getUnSetTerms() {
        return unSetTerms;
    }

    public void setUnSetTerms(TResultColumnList unSetTerms) {
        this.unSetTerms = unSetTerms;
    }

    /** Teradata UPDATE ... ELSE INSERT: the insert */
    public TInsertSqlNode getInsertSqlNode() {
        return insertSqlNode;
    }

    public void setInsertSqlNode(TInsertSqlNode insertSqlNode) {
        this.insertSqlNode = insertSqlNode;
    }

    public TSourceToken getUpdateToken() {
        return updateToken;
    }

    public void setUpdateToken(TSourceToken updateToken) {
        this.updateToken = updateToken;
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
        if (resultColumnList != null) resultColumnList.acceptChildren(v);
        if (unSetTerms != null) unSetTerms.acceptChildren(v);
        if (insertSqlNode != null) insertSqlNode.acceptChildren(v);
        v.postVisit(this);
    }
}
