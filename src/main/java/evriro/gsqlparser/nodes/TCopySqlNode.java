package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.stmt.TCopyStmt;

/**
 * COPY table [(columns)] FROM | TO 'file' [credentials] [options], or COPY (query) TO 'file'.
 */
public class TCopySqlNode extends TParseTreeNode {

    private TObjectName tablename;
    private TObjectNameList columnList;
    private TSelectSqlNode subQueryNode;
    private TCopyStmt.ECopyType copyType = TCopyStmt.ECopyType.unknown;
    private TSourceToken filename;
    private TAuthorizationClause authorizationClause;

    /** source: TObjectName of the table or TSelectSqlNode of the query; type: TCopyStmt.ECopyType; file: TSourceToken of the file name, STDIN or STDOUT */
    @Override
    public void init(Object source, Object type, Object file) {
        if (source instanceof TSelectSqlNode) {
            subQueryNode = (TSelectSqlNode) source;
        } else {
            tablename = (TObjectName) source;
            tablename.setDbObjectType(EDbObjectType.table);
        }
        copyType = (TCopyStmt.ECopyType) type;
        filename = (TSourceToken) file;
    }

    /** table: TObjectName; columns: TObjectNameList or null; type: TCopyStmt.ECopyType; file: TSourceToken */
    @Override
    public void init(Object table, Object columns, Object type, Object file) {
        init(table, type, file);
        columnList = (TObjectNameList) columns;
    }

    public TObjectName getTablename() {
        return tablename;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TSelectSqlNode getSubQueryNode() {
        return subQueryNode;
    }

    public TCopyStmt.ECopyType getCopyType() {
        return copyType;
    }

    public TSourceToken getFilename() {
        return filename;
    }

    /** Redshift credentials (IAM_ROLE, CREDENTIALS, ACCESS_KEY_ID ...) */
    public TAuthorizationClause getAuthorizationClause() {
        return authorizationClause;
    }

    public void setAuthorizationClause(TAuthorizationClause authorizationClause) {
        this.authorizationClause = authorizationClause;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (tablename != null) tablename.acceptChildren(v);
        if (columnList != null) columnList.acceptChildren(v);
        if (subQueryNode != null) subQueryNode.acceptChildren(v);
        if (authorizationClause != null) authorizationClause.acceptChildren(v);
        v.postVisit(this);
    }
}
