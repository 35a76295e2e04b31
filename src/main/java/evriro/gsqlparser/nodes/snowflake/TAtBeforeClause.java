/*
 * Represents an AT or BEFORE time-travel point, given as a timestamp expression, an offset
 * expression or a statement id constant. The two-argument init sets the clause kind and the
 * time-travel type. The three-argument init calls it first and then stores its third argument in
 * the one field that matches the type, leaving the other two fields null.
 */
package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAtBeforeClause extends TParseTreeNode {

    public enum TimeTravelType {
        TIMESTAMP,
        OFFSET,
        STATEMENT
    }

    public enum ClauseType {
        AT,
        BEFORE,
    }

    @Override
    public void init(Object arg1, Object arg2) {
        clauseType = (ClauseType) arg1;
        type = (TimeTravelType) arg2;
    }

    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        // The type must already be set, so a null second argument makes this switch throw
        // NullPointerException. For example, init(AT, OFFSET, expr) sets only offset.
        switch (type) {
            case TIMESTAMP:
                timestamp = (TExpression) arg3;
                break;
            case OFFSET:
                offset = (TExpression) arg3;
                break;
            case STATEMENT:
                statementId = (TConstant) arg3;
                break;
            default:
                break;
        }
    }

    public ClauseType getClauseType() {
        return clauseType;
    }

    private ClauseType clauseType;
    private TimeTravelType type;
    private TExpression timestamp; // for TIMESTAMP type
    private TExpression offset;    // for OFFSET type
    private TConstant statementId; // for STATEMENT type

    public TAtBeforeClause() {
        // Default constructor
    }

    public TimeTravelType getType() {
        return type;
    }

    public TExpression getTimestamp() {
        return timestamp;
    }

    public TExpression getOffset() {
        return offset;
    }

    public TConstant getStatementId() {
        return statementId;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Only the timestamp and offset expressions are walked, and each is skipped when null.
        // statementId is a constant and is not visited.
        if (timestamp != null) timestamp.acceptChildren(v);
        if (offset != null) offset.acceptChildren(v);
        v.postVisit(this);
    }
}
