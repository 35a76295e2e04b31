/*
 * Describes the IN list of a PIVOT clause, which init sets to result columns, a subquery node or
 * raw value lists. doParse turns the subquery node into a parsed select statement.
 * linkColumnToTable then registers the pivot columns on the pivoted table and, when one is given,
 * on its SQL environment table. The subquery path of linkColumnToTable only takes effect once
 * doParse has run.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.sqlenv.TSQLTable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;

public class TPivotInClause extends TParseTreeNode {
    private TResultColumnList items;
    private TSelectSqlNode selectSqlNode;
    private ArrayList<TExpressionList> valueList;
    private TSelectSqlStatement subQuery;

    public ArrayList<TExpressionList> getValueList() {
        return valueList;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public void linkColumnToTable(TTable table, TSQLTable sqlTable){
        // Listed items take priority; the subquery is used only when there are none.
        if (items != null){
            for( TResultColumn resultColumn : items){
                // A plain column name is linked as it is and pointed at the table.
                if (resultColumn.getExpr().getExpressionType() == EExpressionType.simple_object_name_t){
                    table.getLinkedColumns().addObjectName(resultColumn.getExpr().getObjectOperand());
                    resultColumn.getExpr().getObjectOperand().setSourceTable(table);
                }else if (resultColumn.getExpr().getExpressionType() == EExpressionType.simple_constant_t){
                    // A constant becomes a new column name built from its token so that it can be
                    // linked too; other expression kinds are not linked.
                    TObjectName newObject = TObjectName.createObjectName(dbvendor, EDbObjectType.column,
                            resultColumn.getExpr().getConstantOperand().getValueToken()
                    );
                    table.getLinkedColumns().addObjectName(newObject);
                    newObject.setSourceTable(table);
                }
            }
            if (sqlTable != null){
                // Every item is added to the SQL table by display name, including items skipped
                // above.
                for( TResultColumn resultColumn : items){
                    sqlTable.addColumn(resultColumn.getDisplayName());
                }
            }
        }else if (subQuery != null){
            for (TResultColumn resultColumn : subQuery.getResultColumnList()){
                // Each select column of the subquery yields a new column named after its display
                // name, linked to both the table and the originating result column.
                TObjectName pivotColumn = TObjectName.createObjectName(dbvendor, EDbObjectType.column,
                        new TSourceToken(resultColumn.getDisplayName()));
                table.getLinkedColumns().addObjectName(pivotColumn);
                pivotColumn.setSourceTable(table);
                pivotColumn.setSourceColumn(resultColumn);

                if (sqlTable != null){
                    sqlTable.addColumn(pivotColumn.toString());
                }

            }
        }
    }

    public TResultColumnList getItems() {
        return items;
    }

    public void init(Object arg){
        if (arg instanceof TResultColumnList){
            items = (TResultColumnList)arg;
        }else if (arg instanceof TSelectSqlNode){
            selectSqlNode = (TSelectSqlNode) arg;
        }else{
            // Any other argument is cast to the value list, and its element type goes unchecked.
            valueList = (ArrayList<TExpressionList>)arg;
        }
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation){
        if (selectSqlNode != null){
            subQuery = new TSelectSqlStatement(psql.dbvendor);
            // The new statement takes the parsed node as its root and is marked as sitting in a
            // pivot IN clause, then is parsed against the enclosing statement psql.
            subQuery.rootNode = selectSqlNode;
            subQuery.setLocation(ESqlClause.pivot_in);

            subQuery.doParseStatement(psql);
        }
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Unlike accept, this walks into the items and the parsed subquery.
        if (items != null){
            items.accept(v);
        }
        if (subQuery != null){
            subQuery.accept(v);
        }

        v.postVisit(this);
    }

    public void setItems(TResultColumnList items) {
        this.items = items;
    }

    public void setSubQuery(TSelectSqlStatement subQuery) {
        this.subQuery = subQuery;
    }
}
