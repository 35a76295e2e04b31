/*
 * Models a PREPARE statement and turns the text being prepared into a nested statement tree. For
 * Presto and Athena the root node is itself wrapped in a TStatementSqlNode and parsed in place.
 * For other vendors the statement name and text come from a TPrepareSqlNode. The text has its
 * enclosing quotes stripped and is re-parsed by a new TGSqlParser, and the first statement that
 * parser yields becomes preparableStmt. acceptChildren then walks into that nested statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPrepareSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

public class TPrepareStmt extends TCustomSqlStatement {

    public TPrepareStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstprepare;
    }


    public TCustomSqlStatement getPreparableStmt() {
        return preparableStmt;
    }

    /**
     * Stays null when the text is empty or its parse fails, and in the Presto/Athena path when the
     * wrapped node yields no statement.
     */
    private TCustomSqlStatement preparableStmt;
    private TObjectName stmtName;
    /**
     * Keeps its empty default in the Presto/Athena path, which never reads any text.
     */
    private String preparableStmtStr = "";
    /**
     * Holds the parser built for the prepared text, from whose statement list preparableStmt is
     * taken; it is null when no text was parsed.
     */
    TGSqlParser parser;

    public String getPreparableStmtStr() {
        return preparableStmtStr;
    }

    public TObjectName getStmtName() {
        return stmtName;
    }


    public int doParseStatement(TCustomSqlStatement parent) {
        // A missing node returns -1 before the base parse runs.
        if (rootNode == null) return -1;

        super.doParseStatement(parent);

        if ((dbvendor == EDbVendor.dbvpresto) ||
                (dbvendor == EDbVendor.dbvathena)) {
            // In the Presto/Athena path the root node is parsed as the prepared statement itself,
            // with this statement as parent; stmtName is never set here.
            TStatementSqlNode sqlNode = new TStatementSqlNode();
            sqlNode.init(rootNode);
            sqlNode.doParse(this, ESqlClause.unknown);
            preparableStmt = (sqlNode).getStmt();
        } else {
            TPrepareSqlNode sqlNode = (TPrepareSqlNode) rootNode;
            stmtName = sqlNode.getStmtName();
            preparableStmtStr = sqlNode.getPreparableStmt();
            // When the text starts with a single or double quote, the enclosing quotes are removed
            // and doubled quotes inside are reduced to one before parsing. For example, 'SELECT 1' becomes SELECT 1.
            if (preparableStmtStr.startsWith("'")) {
                preparableStmtStr = stripEnclosingQuotes(preparableStmtStr, "'");
            } else if ((sqlNode.getPreparableStmt()).startsWith("\"")) {
                preparableStmtStr = stripEnclosingQuotes(preparableStmtStr, "\"");
            }

            // Text that reduces to nothing is not parsed; for example '' becomes the empty string
            // after stripping.
            if (preparableStmtStr.length() > 0) {
                parser = new TGSqlParser(dbvendor);
                parser.sqltext = preparableStmtStr;
                // Only the first parsed statement is kept. If parse() returns non-zero,
                // preparableStmt is left unchanged, yet the method still returns 0.
                if (parser.parse() == 0) preparableStmt = parser.sqlstatements.get(0);
            }
        }


        return 0;
    }

    /**
     * Drops the first character without checking it, since callers test it first. It then drops a
     * trailing q if there is one and collapses each doubled q to a single one. Example: 'it''s'
     * becomes it''s' after substring(1), then it''s, then it's.
     */
    private static String stripEnclosingQuotes(String s, String q) {
        String inner = s.substring(1);
        if (inner.endsWith(q)) inner = inner.substring(0, inner.length() - 1);
        return inner.replace(q + q, q);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // The nested statement is visited only when the prepared text was parsed into one.
        if (preparableStmt != null) {
            preparableStmt.accept(v);
        }
        v.postVisit(this);
    }

    public void setPreparableStmt(TCustomSqlStatement preparableStmt) {
        this.preparableStmt = preparableStmt;
    }

    public void setStmtName(TObjectName stmtName) {
        this.stmtName = stmtName;
    }

    public void setPreparableStmtStr(String preparableStmtStr) {
        this.preparableStmtStr = preparableStmtStr;
    }
}
