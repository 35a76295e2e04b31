/*
 * Models a Teradata unpivot applied to a table reference, where the value, unpivot and column
 * lists arrive as string constants. init only stores these raw pieces. doParse later resolves the
 * table reference through the statement, turns each constant into a column name and links every
 * new column to the resolved table. The three object-name lists therefore stay empty until doParse
 * runs.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TTDUnpivot extends TParseTreeNode {
    private TFromTable onTableRef;
    private TConstantList valueColumnsInString;
    private TConstantList unpivotColumnsInString;
    private TConstantList columnListInString;
    private TConstantList columnAliasListInString;
    private TTable unPivotTable; //for table

    /**
     * These lists start empty and are filled only by doParse, with one name for each constant in
     * the matching string list.
     */
    private TObjectNameList valueColumns = new TObjectNameList();
    private TObjectNameList unpivotColumns = new TObjectNameList();
    private TObjectNameList columnList = new TObjectNameList();

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TObjectNameList getUnpivotColumns() {
        return unpivotColumns;
    }

    public TTable getUnPivotTable() {
        return unPivotTable;
    }

    public TConstantList getColumnAliasListInString() {
        return columnAliasListInString;
    }

    public TConstantList getColumnListInString() {
        return columnListInString;
    }

    public TConstantList getUnpivotColumnsInString() {
        return unpivotColumnsInString;
    }

    public TConstantList getValueColumnsInString() {
        return valueColumnsInString;
    }

    /**
     * init must have run first, because the table reference and all three constant lists are read
     * without null checks.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        unPivotTable = psql.analyzeFromTable(onTableRef,Boolean.TRUE);
        TTable refTable = unPivotTable;
        // For a subquery source, the new columns are linked to the first table of the subquery
        // instead of to the subquery itself. For example, for an unpivot over a subquery that
        // selects from table t, the names attach to t.
        if(unPivotTable.getTableType() == ETableSource.subquery){
            refTable = unPivotTable.getSubquery().getTables().getTable(0);
        }

        // Each constant's value token becomes a Teradata column name. That name is added to
        // valueColumns and to the reference table's linked columns, and it gets that table as its
        // source table. The two loops below do the same for the unpivot columns and the column
        // list.
        for (int i = 0; i < valueColumnsInString.size(); i++) {
            TConstant c = valueColumnsInString.getConstant(i);
            TObjectName nc = TObjectName.createObjectName(EDbVendor.dbvteradata,EDbObjectType.column,c.getValueToken());
            valueColumns.addObjectName(nc);
            refTable.getLinkedColumns().addObjectName(nc);
            nc.setSourceTable(refTable);
        }

        for (int i = 0; i < unpivotColumnsInString.size(); i++) {
            TConstant c = unpivotColumnsInString.getConstant(i);
            TObjectName nc = TObjectName.createObjectName(EDbVendor.dbvteradata,EDbObjectType.column,c.getValueToken());
            unpivotColumns.addObjectName(nc);
            refTable.getLinkedColumns().addObjectName(nc);
            nc.setSourceTable(refTable);
        }

        for (int i = 0; i < columnListInString.size(); i++) {
            TConstant c = columnListInString.getConstant(i);
            TObjectName nc = TObjectName.createObjectName(EDbVendor.dbvteradata,EDbObjectType.column,c.getValueToken());
            columnList.addObjectName(nc);
            refTable.getLinkedColumns().addObjectName(nc);
            nc.setSourceTable(refTable);
        }
    }

    /**
     * The arguments are positional: the table reference, the value columns, the unpivot columns,
     * then the column list.
     */
    public void init(Object s1,Object s2,Object s3,Object s4){
        onTableRef = (TFromTable)s1;
        valueColumnsInString = (TConstantList)s2 ;
        unpivotColumnsInString = (TConstantList)s3;
        columnListInString = (TConstantList)s4;
    }

    /**
     * The alias list is only stored here; doParse does not read it.
     */
    public void init(Object s1,Object s2,Object s3,Object s4,Object s5){
        init(s1,s2,s3,s4);
        columnAliasListInString = (TConstantList)s5;
    }

    @Override
    public void accept(TParseTreeVisitor v){
        v.preVisit(this);

        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);

        v.postVisit(this);
    }
}
