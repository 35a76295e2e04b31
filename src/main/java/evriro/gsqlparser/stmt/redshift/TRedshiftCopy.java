/*
 * Models a Redshift COPY statement whose target table, column list, source text and authorization
 * clause are copied out of a TCopySqlNode when doParseStatement runs. Before that call every
 * getter returns null. Setters let callers replace the table, columns or source afterwards.
 * Visitors see only the statement itself, not its parts.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAuthorizationClause;
import evriro.gsqlparser.nodes.TCopySqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftCopy extends TCustomSqlStatement {
    private TObjectName tableName;
    private TObjectNameList columnList;
    /**
     * Kept as plain text, the toString of the node's file name, not as a node.
     */
    private String fromSource;
    private TAuthorizationClause authorizationClause;

    public TAuthorizationClause getAuthorizationClause() {
        return authorizationClause;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public String getFromSource() {
        return fromSource;
    }

    public TRedshiftCopy(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftCopy;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 and leaves every field untouched when no parse-tree node was attached.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        // The cast assumes the parser attached a TCopySqlNode; any other node type raises
        // ClassCastException. The fields are read only after the base parse has run.
        TCopySqlNode copySqlNode = (TCopySqlNode) rootNode;
        tableName = copySqlNode.getTablename();
        columnList = copySqlNode.getColumnList();
        fromSource = copySqlNode.getFilename().toString();
        authorizationClause = copySqlNode.getAuthorizationClause();
        return 0;
    }

    /**
     * Visits only this statement; the table, columns and authorization clause are not walked.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
