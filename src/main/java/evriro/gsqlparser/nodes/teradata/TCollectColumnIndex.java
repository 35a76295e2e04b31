package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * One item of Teradata COLLECT STATISTICS: COLUMN c, COLUMN (c1, c2), INDEX (c1, c2) or INDEX name.
 */
public class TCollectColumnIndex extends TParseTreeNode {
    private boolean index;
    private TObjectNameList columnNameList;
    private TObjectName indexName;

    /** arg1: Boolean.TRUE for INDEX, FALSE for COLUMN; arg2: the columns (TObjectNameList or one TObjectName), or the index name (TObjectName) after INDEX */
    public void init(Object arg1, Object arg2) {
        index = (Boolean) arg1;
        if (arg2 instanceof TObjectNameList) {
            columnNameList = (TObjectNameList) arg2;
        } else if (index) {
            indexName = (TObjectName) arg2;
            indexName.setDbObjectType(EDbObjectType.index);
        } else {
            columnNameList = new TObjectNameList();
            columnNameList.addObjectName((TObjectName) arg2);
        }
    }

    public boolean isIndex() {
        return index;
    }

    public TObjectNameList getColumnNameList() {
        return columnNameList;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    /** links the columns to the table of the statement */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (columnNameList == null) return;
        for (TObjectName column : columnNameList) psql.linkColumnToTable(column, plocation);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnNameList != null) columnNameList.acceptChildren(v);
        v.postVisit(this);
    }
}
