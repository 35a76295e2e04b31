package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * SQL Server OUTPUT list [INTO @variable | table [(columns)]] of a DML statement.
 */
public class TOutputClause extends TParseTreeNode {

    private TResultColumnList selectItemList;
    private TObjectName intoTable;
    private TObjectNameList intoColumnList;
    private TTable outputTable;

    /** items: TResultColumnList of the OUTPUT list */
    @Override
    public void init(Object items) {
        selectItemList = (TResultColumnList) items;
    }

    /** items: TResultColumnList; into: TObjectName of the INTO table or @variable */
    @Override
    public void init(Object items, Object into) {
        init(items);
        intoTable = (TObjectName) into;
    }

    /** items: TResultColumnList; into: TObjectName; intoColumns: TObjectNameList or null */
    @Override
    public void init(Object items, Object into, Object intoColumns) {
        init(items, into);
        intoColumnList = (TObjectNameList) intoColumns;
    }

    public TResultColumnList getSelectItemList() {
        return selectItemList;
    }

    public TObjectName getIntoTable() {
        return intoTable;
    }

    public TObjectNameList getIntoColumnList() {
        return intoColumnList;
    }

    /** the statement's table made from the INTO table by doParse; null for a variable */
    public TTable getOutputTable() {
        return outputTable;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (selectItemList != null) selectItemList.doParse(psql, plocation);
        if (intoTable == null) return;
        if (intoTable.toString().startsWith("@")) {
            intoTable.setDbObjectType(EDbObjectType.variable);
            return;
        }
        outputTable = psql.analyzeTablename(intoTable);
        if (outputTable == null) return;
        outputTable.setEffectType(ETableEffectType.tetOutput);
        if (intoColumnList == null) return;
        TColumnDefinition.linkToTable(intoColumnList, outputTable);
        for (TObjectName c : intoColumnList) c.setValidate_column_status(5); // the resolver leaves them there
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (selectItemList != null) selectItemList.acceptChildren(v);
        if (intoTable != null) intoTable.acceptChildren(v);
        if (intoColumnList != null) intoColumnList.acceptChildren(v);
        v.postVisit(this);
    }
}
