/*
 * Holds a WHERE condition as a parse-tree node, with a flag for the CURRENT OF cursor form. Text
 * passed in is re-parsed as an expression for the current database vendor, and doParse resolves
 * that condition unless the cursor flag is set.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;

public class TWhereClause extends TParseTreeNode {
    private boolean curerntOf = false;

    public TWhereClause() {
    }

    public TWhereClause(String text) {
        this();
        setText(text);
    }


    /**
     * Whatever the flag value, a condition that is a bare object name is retagged as a cursor, so
     * call this after the condition is in place.
     */
    public void setCurerntOf(boolean curerntOf) {
        this.curerntOf = curerntOf;
        if ((condition != null) && (condition.getExpressionType() == EExpressionType.simple_object_name_t)) {
            condition.getObjectOperand().setDbObjectType(EDbObjectType.cursor);
        }
    }

    public boolean isCurerntOf() {
        return curerntOf;
    }


    public void setText(String nodeText) {
        String whereStr = nodeText.trim();
        // Case-insensitive prefix check: "  WHERE a = 1" trims to "WHERE a = 1", and substring(5)
        // leaves " a = 1".
        if (whereStr.toLowerCase().startsWith("where")) {
            whereStr = whereStr.substring(5);
        }
        TExpression e = TGSqlParser.parseExpression(TGSqlParser.currentDBVendor, whereStr);
        if (e == null) {
            super.setText("\nwhere " + whereStr);
        } else {
            condition = e;
            // The three synthetic tokens are chained in front of the expression's first token, so
            // the node spans from the leading newline to the expression's last token.
            TSourceToken newLineToken = new TSourceToken("\n");
            TSourceToken whereToken = new TSourceToken("where");
            TSourceToken spaceToken = new TSourceToken(" ");
            TSourceToken.concatInChain(newLineToken, whereToken);
            TSourceToken.concatInChain(whereToken, spaceToken);
            TSourceToken.concatInChain(spaceToken, e.getStartToken());
            super.setText(newLineToken, e.getEndToken());
        }
    }

    /*
     * Optional WHERE Clause
     */
    private TExpression condition = null;

    public TExpression getCondition() {
        return condition;
    }


    public void init(Object expr) {
        condition = (TExpression) expr;
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
        // setText re-parses this text and, when parsing succeeds, replaces the condition just
        // stored with the newly parsed expression.
        if ((condition.toString()) != null) {
            setText(condition.toString());
        }
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // In CURRENT OF form the condition names a cursor, so it is not resolved like a column
        // expression.
        if (!isCurerntOf()) {
            condition.doParse(psql, plocation);
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        condition.acceptChildren(v);
        v.postVisit(this);
    }
}
