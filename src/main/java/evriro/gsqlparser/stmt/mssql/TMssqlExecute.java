/*
 * Holds the parts of a SQL Server EXECUTE statement once parsed. doParseStatement reads each part
 * from the TExecuteSqlNode root into fields, then parses the parameters and string parts with this
 * statement as their context. The getters return those fields, which stay null, or unknown for the
 * type, until that call copies them. accept visits only the statement itself. acceptChildren also
 * walks the module name, the parameters and the string parts between preVisit and postVisit.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExecType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mssql.TExecuteOption;

/**
 * SQL Server EXEC/EXECUTE: [@status =] module [params] | ('string' + ...) [AT linked_server], from a
 * TExecuteSqlNode; also the EXECUTE source of INSERT ... EXECUTE.
 */
public class TMssqlExecute extends TCustomSqlStatement {

    /**
     * Stays unknown until doParseStatement copies the node's type; a failed parse leaves it so.
     */
    private EExecType executeType = EExecType.unknown;
    private TObjectName moduleName;
    private TObjectName returnStatus;
    private TExecParameterList parameters;
    private TExpressionList stringValues;
    private TExpression stmtString;
    private TObjectName linkServerName;
    private TExecuteOption executeOption;

    public TMssqlExecute(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlexec;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node there is nothing to read: -1 reports failure and every field keeps its
        // default.
        if (rootNode == null) return -1;
        // The root must be a TExecuteSqlNode; any other node type throws ClassCastException here,
        // before the base parse runs.
        TExecuteSqlNode node = (TExecuteSqlNode) rootNode;
        super.doParseStatement(psql);
        executeType = node.getExecuteType();
        moduleName = node.getModuleName();
        returnStatus = node.getReturnStatus();
        parameters = node.getParameters();
        stringValues = node.getStringValues();
        stmtString = node.getStmtString();
        linkServerName = node.getLinkServerName();
        executeOption = node.getExecuteOption();
        // Only the parameter list and the string parts are parsed, with this statement as context
        // and no particular clause; the other parts are kept as the node gave them.
        if (parameters != null) parameters.doParse(this, ESqlClause.unknown);
        if (stringValues != null) stringValues.doParse(this, ESqlClause.unknown);
        return 0;
    }

    public EExecType getExecuteType() {
        return executeType;
    }

    /** the procedure executed */
    public TObjectName getModuleName() {
        return moduleName;
    }

    /** @status of EXEC @status = proc */
    public TObjectName getReturnStatus() {
        return returnStatus;
    }

    public TExecParameterList getParameters() {
        return parameters;
    }

    /** the parts of EXEC ('string' + @var ...) */
    public TExpressionList getStringValues() {
        return stringValues;
    }

    public TExpression getStmtString() {
        return stmtString;
    }

    public TObjectName getLinkServerName() {
        return linkServerName;
    }

    public TExecuteOption getExecuteOption() {
        return executeOption;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // accept does not descend into the parts; use acceptChildren for that.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // The return status, statement string, linked server name and execute option are not
        // walked.
        if (moduleName != null) moduleName.acceptChildren(v);
        if (parameters != null) parameters.acceptChildren(v);
        if (stringValues != null) stringValues.acceptChildren(v);
        v.postVisit(this);
    }
}
