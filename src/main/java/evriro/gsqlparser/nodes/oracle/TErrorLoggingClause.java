package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Oracle LOG ERRORS [INTO table] [(tag)] [REJECT LIMIT {n | UNLIMITED}] of a DML statement.
 */
public class TErrorLoggingClause extends TParseTreeNode {

    private TObjectName intoTable;
    private TExpression tag;
    private TSourceToken rejectLimit;

    /** intoTable: TObjectName of the error table or null; tag: TExpression or null; rejectLimit: TSourceToken of the number or UNLIMITED, or null */
    @Override
    public void init(Object intoTable, Object tag, Object rejectLimit) {
        this.intoTable = (TObjectName) intoTable;
        if (this.intoTable != null) this.intoTable.setDbObjectType(EDbObjectType.table);
        this.tag = (TExpression) tag;
        this.rejectLimit = (TSourceToken) rejectLimit;
    }

    public TObjectName getIntoTable() {
        return intoTable;
    }

    public TExpression getTag() {
        return tag;
    }

    public TSourceToken getRejectLimit() {
        return rejectLimit;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (intoTable != null) intoTable.acceptChildren(v);
        if (tag != null) tag.acceptChildren(v);
        v.postVisit(this);
    }
}
