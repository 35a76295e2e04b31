/*
 * Models DROP TABLE. doParseStatement copies the table kind and the IF EXISTS, RESTRICT and
 * CASCADE flags from a TDropTableSqlNode. It then turns each dropped name into a TTable through
 * analyzeTablename, marks it with the drop effect, and makes the first one the target table.
 * tableName ends up as the first dropped name, from either the name list or the node's single
 * name. Visitors are not led into the names.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDropTableSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TDropTableSqlStatement extends TCustomSqlStatement {

    /**
     * These flags are set from the parse node, and the setters can overwrite them afterwards.
     */
    private boolean cascade;
    private boolean restrict;
    private boolean ifExists;
    private ETableKind tableKind;
    private TObjectName tableName;

    public TDropTableSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdroptable;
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

    public void setCascade(boolean cascade) {
        this.cascade = cascade;
    }

    public void setRestrict(boolean restrict) {
        this.restrict = restrict;
    }

    public void setIfExists(boolean ifExists) {
        this.ifExists = ifExists;
    }

    public boolean isIfExists() {
        return ifExists;
    }

    public boolean isRestrict() {
        return restrict;
    }

    public boolean isCascade() {
        return cascade;
    }

    public ETableKind getTableKind() {
        return tableKind;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        // The cast precedes the superclass parse, so the root node must be a TDropTableSqlNode.
        TDropTableSqlNode dropTableNode = (TDropTableSqlNode) rootNode;
        super.doParseStatement(psql);

        tableNameList = dropTableNode.getTableNameList();
        tableKind = dropTableNode.getTableKind();
        ifExists = dropTableNode.isIfExists();
        restrict = dropTableNode.isRestrict();
        cascade = dropTableNode.isCascade();

        // List form: each name yields its own TTable with the drop effect, but only index 0
        // becomes the target. For DROP TABLE t1, t2, two tables are analyzed, and t1 is both
        // tableName and the target.
        if (tableNameList != null) {
            tableName = tableNameList.getObjectName(0);

            for (int i = 0; i < tableNameList.size(); i++) {
                TTable lcTable = analyzeTablename(tableNameList.getObjectName(i));
                lcTable.setEffectType(ETableEffectType.tetDrop);
                if (i == 0) {
                    setTargetTable(lcTable);
                }
            }
        } else {
            // Single-name form, used when the node has no list. The node's table name becomes both
            // tableName and the target table.
            tableName = dropTableNode.getTableName();
            TTable lcTable = analyzeTablename(tableName);
            lcTable.setEffectType(ETableEffectType.tetDrop);
            setTargetTable(lcTable);
        }

        return 0;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    private TObjectNameList tableNameList = null;

    public TObjectNameList getTableNameList() {

        return tableNameList;
    }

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

    public void setTableNameList(TObjectNameList tableNameList) {
        this.tableNameList = tableNameList;
    }
}
