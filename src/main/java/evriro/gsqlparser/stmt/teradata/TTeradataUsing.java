/*
 * Models a Teradata USING request modifier: a list of variable definitions followed by the SQL
 * request that uses them. Parsing reads the definitions from the parse node, then parses the
 * wrapped request into its own statement. It clears that statement's parent link and attaches the
 * definitions to it, so the request carries its USING variables itself.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.teradata.TTeradataUsingSqlNode;

/*
 *
 * [ USING usingVariableDefinition
   [ , usingVariableDefinition ]...
 ]
 sqlRequest
 */

public class TTeradataUsing extends TCustomSqlStatement {
    public TTeradataUsing(EDbVendor dbvendor) {
        super(dbvendor);
         sqlstatementtype = ESqlStatementType.sstteradatausing;
    }

    public TColumnDefinitionList getColumnDefinitionList() {
        return columnDefinitionList;
    }

    public TCustomSqlStatement getSqlRequest() {
        return sqlRequest;
    }

    private TColumnDefinitionList columnDefinitionList;
    private TCustomSqlStatement sqlRequest;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TTeradataUsingSqlNode usingSqlNode = (TTeradataUsingSqlNode)rootNode;
        columnDefinitionList =  usingSqlNode.getColumnDefinitionList();

        // Unlike the LOCK statement, this code expects the parse node to always carry a wrapped
        // request and calls it without a null check.
        usingSqlNode.getStmtSqlNode().doParse(this,ESqlClause.unknown);
        sqlRequest = usingSqlNode.getStmtSqlNode().getStmt();
        // The parent link is cleared and the variable list attached only after parsing, since the
        // statement exists only once doParse has run.
        sqlRequest.setParentStmtToNull();
        sqlRequest.setUsingVariableList(columnDefinitionList);
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
         v.preVisit(this);
         v.postVisit(this);
     }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Accepts the whole wrapped request rather than just its children, and needs sqlRequest
        // set, so doParseStatement must have succeeded first.
        sqlRequest.accept(v);
        v.postVisit(this);
    }

    public void setColumnDefinitionList(TColumnDefinitionList columnDefinitionList) {
        this.columnDefinitionList = columnDefinitionList;
    }

    public void setSqlRequest(TCustomSqlStatement sqlRequest) {
        this.sqlRequest = sqlRequest;
    }
}
