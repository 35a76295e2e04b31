/*
 * Analyzes an ALTER TABLE statement. doParseStatement takes the table name from the
 * TAlterTableSqlNode, turns it into the target table tagged with the alter effect, keeps the MySQL
 * table options, and parses each generic alter option against this statement. acceptChildren walks
 * those options and then the MySQL option list between preVisit and postVisit, while accept
 * reports only the statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterTableSqlNode;
import evriro.gsqlparser.nodes.TMySQLCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterTableStatement extends TAlterRelation {

    private TObjectName tableName;
    private TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList;

    public TAlterTableStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstaltertable;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TPTNodeList<TMySQLCreateTableOption> getMySQLTableOptionList() {
        return mySQLTableOptionList;
    }

    public void setMySQLTableOptionList(TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList) {
        this.mySQLTableOptionList = mySQLTableOptionList;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        // The cast comes before the shared setup, so a root node of another class throws
        // ClassCastException before any field of this statement is set.
        TAlterTableSqlNode alterTableNode = (TAlterTableSqlNode) rootNode;

        super.doParseStatement(psql);


        tableName = alterTableNode.getTableName();
        // analyzeTablename builds a table object from the name; that object becomes the
        // statement's target and is tagged with the alter effect type.
        setTargetTable(analyzeTablename(tableName));
        getTargetTable().setEffectType(ETableEffectType.tetAlter);

        mySQLTableOptionList = alterTableNode.getMySQLTableOptionList();

        // alterTableOptionList is inherited and is replaced on every parse; each option is
        // resolved against this statement in the unknown clause context, and a null list skips
        // that step.
        alterTableOptionList = alterTableNode.getAlterTableOptionList();
        if (alterTableOptionList != null)
            alterTableOptionList.doParse(this, ESqlClause.unknown);

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Children are visited in a fixed order: the generic alter options by index first, then the
     * MySQL table options, each group skipped when null.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (alterTableOptionList != null) {
            for (int i = 0; i < alterTableOptionList.size(); i++) {
                alterTableOptionList.getAlterTableOption(i).acceptChildren(v);
            }
        }
        if (mySQLTableOptionList != null) {
            mySQLTableOptionList.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
