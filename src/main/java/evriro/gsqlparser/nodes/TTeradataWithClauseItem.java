package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * Teradata WITH summary_expressions [BY grouping_expressions] of a select.
 */
public class TTeradataWithClauseItem extends TParseTreeNode {

    private TResultColumnList exprList;
    private TOrderByItemList byList;

    /** arg1: the summary expressions (TResultColumnList) */
    @Override
    public void init(Object arg1) {
        exprList = (TResultColumnList) arg1;
    }

    /** arg1: the summary expressions; arg2: the BY items (TOrderByItemList) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        byList = (TOrderByItemList) arg2;
    }

    public TResultColumnList getExprList() {
        return exprList;
    }

    public TOrderByItemList getByList() {
        return byList;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (exprList != null) exprList.doParse(psql, plocation);
        if (byList != null) byList.doParse(psql, plocation);
    }
}
