/*
 * Holds the start expression, the optional end expression and the optional range size of one range
 * item. The init overloads fill one, two or three of these in that order. doParse parses each one
 * that is present against the owning statement.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRangeNFunctionItem extends TParseTreeNode {
    private TExpression startExpression;
    private TExpression endExpression;
    private TExpression rangeSize;

    public void init(Object obj1){
        startExpression = (TExpression)obj1;
    }

    public void init(Object obj1,Object obj2){
        startExpression = (TExpression)obj1;
        endExpression = (TExpression) obj2;
    }

    public TExpression getStartExpression() {
        return startExpression;
    }

    public TExpression getEndExpression() {
        return endExpression;
    }

    public TExpression getRangeSize() {
        return rangeSize;
    }

    public void init(Object obj1,Object obj2,Object obj3){
        init(obj1,obj2);
        rangeSize = (TExpression)obj3;
    }

    /**
     * startExpression is read without a null check, so init must have run before doParse. The end
     * and range size are skipped when absent; for example, after init(start) only the start is
     * parsed.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        startExpression.doParse(psql, plocation);
        if(endExpression != null) endExpression.doParse(psql, plocation);
        if(rangeSize != null) rangeSize.doParse(psql, plocation);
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
