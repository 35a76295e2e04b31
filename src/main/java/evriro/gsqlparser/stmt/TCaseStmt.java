/*
 * Holds a CASE statement and fills its parts from the parse node in rootNode, in a way that
 * depends on dbvendor. For dbvteradata the whole node is kept as caseExpr. For dbvbigquery it is
 * split into an input expression, a WHEN list and a default statement list. Any other vendor
 * parses a caseExpr that init or setCaseExpr must already have supplied.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCaseExpression;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TWhenClauseItemList;

public class TCaseStmt extends TCustomSqlStatement {
    public TCaseStmt( ){
        // The no-argument form fixes the vendor to dbvoracle.
        this(EDbVendor.dbvoracle);
    }

    public TCaseStmt(EDbVendor dbvendor){
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_casestmt;
    }

    void buildsql( ) {

    }

    void clear( ) {

    }

    String getasprettytext( ){
        return "";
    }

    void iterate( TVisitorAbs pvisitor ) {

    }

    private TCaseExpression caseExpr = null;

    public void init(Object arg1) {
        caseExpr = (TCaseExpression)arg1;
    }

    public TCaseExpression getCaseExpr() {
        return caseExpr;
    }

    private TExpression expr = null;

    public TExpression getExpr() {
        return expr;
    }

    private TWhenClauseItemList whenClauseItemList = null;

    public TWhenClauseItemList getWhenClauseItemList() {
        return whenClauseItemList;
    }

    /**
     * Creates the list on the first call, so callers never get null, even when no ELSE branch was
     * parsed.
     */
    public TStatementList getDefaultStatementList() {
        if (defaultStatementList == null){
            defaultStatementList = new TStatementList();
        }
        return defaultStatementList;
    }

    private TStatementList defaultStatementList = null;

    public int doParseStatement(TCustomSqlStatement psql)
    {
        // The base class runs first, and every vendor branch below then parses its nodes with this
        // statement as the enclosing one.
        super.doParseStatement(psql);
        switch (dbvendor){
            case dbvteradata:
                caseExpr = (TCaseExpression)rootNode;
                caseExpr.doParse(this, ESqlClause.unknown);
                break;
            case dbvbigquery:
                TCaseExpression caseNode = (TCaseExpression)rootNode;

                expr = caseNode.getInput_expr();

                // The input expression may be absent, so it is parsed only when present; the WHEN
                // list below is parsed without a check and must exist.
                if (expr != null){
                    expr.doParse(this, ESqlClause.unknown);
                }

                whenClauseItemList = caseNode.getWhenClauseItemList();
                whenClauseItemList.doParse(this, ESqlClause.unknown);

                if (caseNode.getElse_statement_node_list() != null){
                    caseNode.getElse_statement_node_list().doParse(this,ESqlClause.unknown);

                    // After the ELSE nodes are parsed, each node's statement is appended in source
                    // order, so an ELSE with two statements yields a default list of size 2.
                    for(int i=0;i<caseNode.getElse_statement_node_list().size();i++){
                        getDefaultStatementList().add(caseNode.getElse_statement_node_list().getStatementSqlNode(i).getStmt());
                    }
                }


                break;
            default:
                // Relies on caseExpr having been set earlier; rootNode is not read here.
                caseExpr.doParse(this, ESqlClause.unknown);
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren( TParseTreeVisitor v ){
        v.preVisit( this );
        v.postVisit( this );

    }

    public void setCaseExpr(TCaseExpression caseExpr) {
        this.caseExpr = caseExpr;
    }
}
