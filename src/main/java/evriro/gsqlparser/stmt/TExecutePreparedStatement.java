/*
 * Represents a statement that executes a prepared statement. doParseStatement runs the base parse
 * and then copies the statement name, string values and prepared value out of the TExecuteSqlNode
 * root, which must already be set. Only the prepared value is parsed further, in the context of
 * this statement. Both visitor entry points report this node alone and do not walk into its parts.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TExecutePreparedStatement
        extends evriro.gsqlparser.TCustomSqlStatement {

    private TObjectName statementName;
    private TExpressionList parameters;
    private TExpression preparedValue;

    public TExecutePreparedStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstExecutePreparedStmt;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a root node nothing is parsed and -1 is returned; any non-zero result means no
        // fields were filled.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        // The cast requires the root to be a TExecuteSqlNode; any other node type throws
        // ClassCastException here.
        TExecuteSqlNode sqlNode = (TExecuteSqlNode) rootNode;

        statementName = sqlNode.getModuleName();
        parameters = sqlNode.getStringValues();

        preparedValue = sqlNode.getPreparedValue();
        if (preparedValue != null) {
            // The value belongs to no particular clause, so it is parsed under ESqlClause.unknown
            // with this statement as its owner.
            preparedValue.doParse(this, ESqlClause.unknown);
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Same as accept: the name, parameters and prepared value are never handed to the visitor.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public TObjectName getStatementName() {
        return statementName;
    }

    public TExpressionList getParameters() {
        return parameters;
    }

    public void setStatementName(TObjectName statementName) {
        this.statementName = statementName;
    }

    public void setParameters(TExpressionList parameters) {
        this.parameters = parameters;
    }

    public TExpression getPreparedValue() {
        return preparedValue;
    }
}
