/*
 * Holds the parts of an UPSERT statement. init sets only the target table; the column list, values
 * or subquery, WHERE clause and RETURNING clause arrive through the setters.
 */
package evriro.gsqlparser.nodes;

public class TUpsertSqlNode extends evriro.gsqlparser.nodes.TParseTreeNode{

    /**
     * Row values; a statement uses this or subQueryNode as its source.
     */
    private TMultiTargetList values = null;

    private TSelectSqlNode subQueryNode = null;

    private evriro.gsqlparser.nodes.TFromTable targetTable = null;

    private TWhereClause whereClause;

    private TObjectNameList columnList;

    public void setColumnList(TObjectNameList columnList){
        this.columnList = columnList;
    }

    public TObjectNameList getColumnList(){
        return this.columnList;
    }

    public void setWhereClause(TWhereClause whereClause){
        this.whereClause = whereClause;
    }

    public TWhereClause getWhereClause(){
        return this.whereClause;
    }

    public void setValues(TMultiTargetList values){
        this.values = values;
    }

    /**
     * The TDummy overload unwraps list1, which must be a TMultiTargetList or the cast throws.
     */
    public void setValues(TDummy dummyNode){
        this.values = (TMultiTargetList)dummyNode.list1;
    }


    private TReturningClause returningClause = null;

    public void setReturningClause(TReturningClause returningClause){
        this.returningClause = returningClause;
    }

    public TMultiTargetList getValues(){
        return this.values;
    }

    public void setSubQueryNode(TSelectSqlNode subQueryNode){
        this.subQueryNode = subQueryNode;
    }

    public TSelectSqlNode getSubQueryNode(){
        return this.subQueryNode;
    }

    public evriro.gsqlparser.nodes.TFromTable getTargetTable(){
        return this.targetTable;
    }

    public evriro.gsqlparser.nodes.TReturningClause getReturningClause(){
        return this.returningClause;
    }

    /**
     * The target must be a TFromTable; the other fields are left untouched.
     */
    public void init(Object target) {
        this.targetTable = (TFromTable)target;
    }
}
