/*
 * Holds an SQL Server DISABLE or ENABLE TRIGGER statement. The constructor sets the statement type
 * to the disable-trigger value. doParseStatement replaces that type with the one carried by the
 * parse node and copies the trigger name, so the final type comes from the node.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mssql.TDisableEnableTriggerSqlNode;

public class TDisableEnableTriggerStmt extends TCustomSqlStatement {
    private TObjectName triggerName;

    public TDisableEnableTriggerStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqldisabletrigger;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    public TObjectName getTriggerName() {
        return triggerName;
    }

    /**
     * Returns -1 with the name and constructor type unchanged when no parse node is attached.
     * Otherwise it runs the base parse first and returns 0.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        TDisableEnableTriggerSqlNode node = (TDisableEnableTriggerSqlNode) rootNode;
        triggerName = node.getTriggerName();
        // Overwrites the constructor's default. Before parsing, sqlstatementtype reads as the
        // disable-trigger type whatever keyword the source used.
        sqlstatementtype = node.getSqlStatementType();

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
