/*
 * Models a lateral view over a table-generating function call: init stores the call, the table
 * alias and optionally the column aliases, and createATable turns these into a TTable so the view
 * can be handled like another table source. Setters replace the same fields after init, and outer
 * is a separate flag.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

public class TLateralView extends TParseTreeNode {
    private TFunctionCall udtf;
    private TAliasClause tableAlias; // UDTF table alias
    private TObjectNameList columnAliasList; // UDTF column alias
    /**
     * Defaults to false; only setOuter changes it, and neither init touches it.
     */
    private boolean outer = false;

    public TLateralView() {
    }

    public TObjectNameList getColumnAliasList() {
        return columnAliasList;
    }

    public boolean isOuter() {
        return outer;
    }

    public TAliasClause getTableAlias() {
        return tableAlias;
    }

    public TFunctionCall getUdtf() {
        return udtf;
    }

    public void setOuter(boolean outer) {
        this.outer = outer;
    }

    public TTable createATable(TCustomSqlStatement sql) {
        TTable lateralTable = new TTable();
        lateralTable.setTableType(ETableSource.lateralView);

        // With an alias, the alias name becomes the table name and the alias clause is attached;
        // without one, a name is created for the statement's database vendor from a new token with
        // the text laterView.
        if (tableAlias != null){
            lateralTable.setTableName(tableAlias.getAliasName());
            lateralTable.setAliasClause(tableAlias);
        }else{
            lateralTable.setTableName(TObjectName.createObjectName(sql.dbvendor,
                    EDbObjectType.table, new TSourceToken("laterView")));
        }

        if (columnAliasList != null) {
            // Each column alias is added to the table's linked columns in list order; the function
            // call itself is not attached to the table.
            for(TObjectName c : columnAliasList){
                lateralTable.getLinkedColumns().addObjectName(c);
            }
        }

        return lateralTable;
    }

    @Override
    public void init(Object functionCall,Object aliasClause) {
        udtf = (TFunctionCall) functionCall;
        tableAlias = (TAliasClause) aliasClause;
    }

    @Override
    public void init(Object functionCall,Object aliasClause,Object columnAliases) {
        udtf = (TFunctionCall) functionCall;
        tableAlias = (TAliasClause) aliasClause;
        columnAliasList = (TObjectNameList) columnAliases;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setUdtf(TFunctionCall udtf) {
        this.udtf = udtf;
    }

    public void setTableAlias(TAliasClause tableAlias) {
        this.tableAlias = tableAlias;
    }

    public void setColumnAliasList(TObjectNameList columnAliasList) {
        this.columnAliasList = columnAliasList;
    }
}
