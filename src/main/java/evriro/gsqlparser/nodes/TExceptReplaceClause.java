/*
 * Models an EXCEPT and/or REPLACE column modifier. The init overloads store a column list,
 * replacement expressions or both, and record in a clause code which of these combinations was
 * seen. acceptChildren reads that code to decide which children to visit, so the code and the
 * stored fields must agree.
 */
package evriro.gsqlparser.nodes;

import java.util.ArrayList;

public class TExceptReplaceClause extends TParseTreeNode {

    /**
     * Clause codes. UNKNOWN is the starting value until an init runs.
     */
    public static final int EXCEPT_CLAUSE = 1;
    public static final int REPLACE_CLAUSE = 2;
    public static final int EXCEPT_AND_REPLACE_CLAUSE = 3;
    public static final int EXCEPT_AND_REPLACE_UNKNOWN = 0;

    private int except_replace_clause = TExceptReplaceClause.EXCEPT_AND_REPLACE_UNKNOWN;

    private TObjectNameList columnList;

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public ArrayList<TReplaceExprAsIdentifier> getExprAsIdentifiers() {
        return exprAsIdentifiers;
    }

    private ArrayList<TReplaceExprAsIdentifier> exprAsIdentifiers;

    /**
     * A null column list means only REPLACE was given. For example, init(null, replacements) gives
     * code 2 and init(columns, replacements) gives code 3.
     */
    public void init(Object columnValue, Object identifiersValue) {
        this.columnList = (TObjectNameList) columnValue;
        this.exprAsIdentifiers = (ArrayList<TReplaceExprAsIdentifier>) identifiersValue;
        if (columnList == null) {
            this.except_replace_clause = REPLACE_CLAUSE;
        } else {
            this.except_replace_clause = EXCEPT_AND_REPLACE_CLAUSE;
        }
    }

    /**
     * Marks EXCEPT alone, and leaves exprAsIdentifiers as it was.
     */
    public void init(Object columnValue) {
        this.columnList = (TObjectNameList) columnValue;
        this.except_replace_clause = EXCEPT_CLAUSE;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * With code 0 neither branch runs. With code 2 or 3 the replacement list must be non-null, and
     * with code 1 or 3 the column list must be non-null.
     */
    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);

        if ((except_replace_clause == EXCEPT_CLAUSE)||(except_replace_clause == EXCEPT_AND_REPLACE_CLAUSE)){
            columnList.acceptChildren(v);
        }

        if ((except_replace_clause == REPLACE_CLAUSE)||(except_replace_clause == EXCEPT_AND_REPLACE_CLAUSE)){
            for(TReplaceExprAsIdentifier r:exprAsIdentifiers){
                r.acceptChildren(v);
            }
        }

        v.postVisit(this);
    }
}
