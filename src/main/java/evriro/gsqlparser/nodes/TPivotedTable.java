/*
 * Models a table expression that applies PIVOT clauses to a source in FROM. init must run before
 * anything else, because it creates the join list and the pivot list and records the source and
 * the first pivot clause. doParse then turns the source, which is either a single table or a join,
 * into a TTable stored in the relations list and a TJoin stored in joins. After that it parses the
 * pivot clauses. acceptChildren visits either the relations or the joins, depending on a global
 * switch, and then the pivot clauses.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;

import java.util.ArrayList;

public class TPivotedTable extends TParseTreeNode {

    /**
     * The clause passed to init, which init also adds as the first element of pivotClauseList;
     * setPivotClause changes only this field and leaves the list as it is.
     */
    private TPivotClause pivotClause;
    private TFromTable fromTableSource;
    private TTable tableSource;
    private TPTNodeList<TPivotClause> pivotClauseList;
    private TJoinList joins;

    /**
     * Both of these are set only when the source is a join; for a plain table source doParse
     * leaves them null.
     */
    protected TJoinExpr fromSourceJoin;
    protected TTable tmpFromSourceTable;

    public TJoinList getJoins() {
        return joins;
    }

    public TPTNodeList<TPivotClause> getPivotClauseList() {
        return pivotClauseList;
    }

    public void setTableSource(TTable tableSource) {
        this.tableSource = tableSource;
    }

    public TPivotClause getPivotClause() {
        return pivotClause;
    }

    public TFromTable getFromTableSource() {
        return fromTableSource;
    }

    @Override
    public void init(Object fromTable, Object clause) {
        joins = new TJoinList();
        pivotClauseList = new TPTNodeList<TPivotClause>();
        fromTableSource = (TFromTable)fromTable;
        pivotClause = (TPivotClause)clause;
        pivotClauseList.addElement(pivotClause);
    }

    public TTable getTableSource() {
        return tableSource;
    }

    /**
     * Requires init to have run, since it adds to joins and parses pivotClauseList, which init
     * creates.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation){
        TJoin lcJoin = null;
        TTable lcTable = null;
        // For a non-join source, the analyzed table is marked as read by a select and wrapped in a
        // new TJoin that spans the same start and end tokens as that table.
        if (fromTableSource.getFromtableType() != ETableSource.join){
            lcJoin = new TJoin();
            lcTable = psql.analyzeFromTable(fromTableSource, Boolean.TRUE);
            tableSource = lcTable;
            tableSource.setEffectType(ETableEffectType.tetSelect);
            lcJoin.setTable(lcTable);
            lcJoin.setStartToken(lcJoin.getTable().getStartToken());
            lcJoin.setEndToken(lcJoin.getTable().getEndToken());
            lcJoin.setGsqlparser(getGsqlparser());
            getRelations().add(lcTable);
        }else{
            // wrap the join source in a join-typed table so it can be visited as a relation
            fromSourceJoin =  fromTableSource.getJoinExpr();
            tmpFromSourceTable = new TTable();
            tmpFromSourceTable.setTableType(ETableSource.join);
            tmpFromSourceTable.setAliasClause(fromTableSource.getJoinExpr().getAliasClause());
            tmpFromSourceTable.setStartToken(fromTableSource.getStartToken());
            tmpFromSourceTable.setEndToken(fromTableSource.getEndToken());
            tmpFromSourceTable.setGsqlparser(fromTableSource.getGsqlparser());
            tmpFromSourceTable.setJoinExpr(fromSourceJoin);
            getRelations().add(tmpFromSourceTable);
            lcJoin = psql.analyzeJoin(fromTableSource.getJoinExpr(), null, true);
            lcJoin.doParse(psql, ESqlClause.join);
        }
        // Each call adds one join here and one table to relations, so a second call leaves two
        // entries in each.
        joins.addJoin(lcJoin);
        pivotClauseList.doParse(psql, plocation);
    }

    /**
     * Visits only this node; acceptChildren is the one that walks the source and the pivot
     * clauses.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Filled only by doParse, with either the analyzed table or the join-typed wrapper table.
     */
    private ArrayList<TTable> relations = new ArrayList<TTable>();

    public ArrayList<TTable> getRelations() {
        return relations;
    }


    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // doParse fills both relations and joins, so either branch walks the same source, once as
        // tables and once as joins.
        if (TBaseType.USE_JOINEXPR_INSTEAD_OF_JOIN){
            for (TTable table:getRelations()){
                table.acceptChildren(v);
            }
        }else{
            this.joins.acceptChildren(v);
        }
        this.pivotClauseList.acceptChildren(v);
        v.postVisit(this);
    }


    public void setPivotClause(TPivotClause pivotClause) {
        this.pivotClause = pivotClause;
    }

    public void setFromTableSource(TFromTable fromTableSource) {
        this.fromTableSource = fromTableSource;
    }

    public void setPivotClauseList(TPTNodeList<TPivotClause> pivotClauseList) {
        this.pivotClauseList = pivotClauseList;
    }

    public void setJoins(TJoinList joins) {
        this.joins = joins;
    }
}
