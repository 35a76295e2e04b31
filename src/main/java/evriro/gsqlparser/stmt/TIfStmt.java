/*
 * Models a procedural IF statement as a condition expression plus three statement lists: then,
 * else-if and else. For BigQuery, HANA and DB2, doParseStatement reads every part from the
 * TIfSqlNode in rootNode. For all other vendors it relies on fields set earlier through init and
 * setElsifStmts. In both paths each branch's node list is parsed with this statement as context,
 * and then its statements are copied into the matching lazily created TStatementList.
 * acceptChildren later walks the condition, then, else-if and else parts in that order.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TElseIfSqlNodeList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TIfSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementListSqlNode;

public class TIfStmt extends TCustomSqlStatement {

    /**
     * The no-argument form fixes the vendor to Oracle, so doParseStatement takes the default
     * branch, which needs init to have been called first.
     */
    public TIfStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TIfStmt(EDbVendor dbvendor) {
        super(dbvendor);
        this.sqlstatementtype = ESqlStatementType.sst_ifstmt;
    }

    void buildsql() {
    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public TExpression getCondition() {
        return condition;
    }

    private TExpression condition = null;
    /**
     * These raw node lists are read only by the default vendor branch of doParseStatement; init
     * and setElsifStmts fill them.
     */
    private TStatementListSqlNode thenStmts = null;
    private TStatementListSqlNode elseStmts = null;
    private TStatementListSqlNode elsifStmts = null;

    /**
     * Creates the list on first use, so callers can add to it directly. acceptChildren reads the
     * field itself, so a list that was never requested is not visited.
     */
    public TStatementList getElseifStatements() {
        if (elseifStatements == null){
            elseifStatements = new TStatementList();
        }
        return elseifStatements;
    }

    private TStatementList elseifStatements = null;
    private TStatementList thenStatements = null;

    public TStatementList getThenStatements() {
        if (thenStatements == null){
            thenStatements = new TStatementList();
        }
        return thenStatements;
    }

    public TStatementList getElseStatements() {
        if (elseStatements == null){
            elseStatements = new TStatementList();
        }
        return elseStatements;
    }

    private TStatementList elseStatements = null;

    public void setElsifStmts(TStatementListSqlNode elsifStmts) {
        this.elsifStmts = elsifStmts;
    }

    /**
     * The Object arguments are cast, so a node of another type throws ClassCastException. Null
     * then or else nodes are allowed, because doParseStatement checks them, but the condition has
     * no such check.
     */
    public void init(Object conditionNode, Object thenNode, Object elseNode) {

        this.condition = (TExpression) conditionNode;
        this.thenStmts = (TStatementListSqlNode) thenNode;
        this.elseStmts = (TStatementListSqlNode) elseNode;
    }

    private TElseIfSqlNodeList elseIfList = null;
    public int doParseStatement(TCustomSqlStatement psql){
        // The base statement is parsed first, so this statement is ready to act as the parse
        // context for the condition and branch nodes.
        super.doParseStatement(psql);

        switch (dbvendor){
            case dbvbigquery:
            case dbvhana:
            case dbvdb2:
                // For these vendors rootNode must be a TIfSqlNode, and its condition replaces any
                // value set earlier through init or setCondition.
                TIfSqlNode ifSqlNode = (TIfSqlNode) rootNode;
                condition = ifSqlNode.getCondition();
                condition.doParse(this, ESqlClause.unknown);

                if (ifSqlNode.getThenStmts() != null){
                    ifSqlNode.getThenStmts().doParse(this, ESqlClause.unknown);
                    for(int i=0;i<ifSqlNode.getThenStmts().size();i++){
                        getThenStatements().add(ifSqlNode.getThenStmts().getStatementSqlNode(i).getStmt());
                    }
                }

                // The ELSE IF node list is parsed and kept whole in elseIfList; it is not
                // flattened into elseifStatements.
                if (ifSqlNode.getElseIfList() != null){
                    ifSqlNode.getElseIfList().doParse(this, ESqlClause.unknown);
                    this.elseIfList = ifSqlNode.getElseIfList();
                }

                if (ifSqlNode.getElsifStmts() != null){
                    ifSqlNode.getElsifStmts().doParse(this, ESqlClause.unknown);
                    for(int i=0;i<ifSqlNode.getElsifStmts().size();i++){
                        getElseifStatements().add(ifSqlNode.getElsifStmts().getStatementSqlNode(i).getStmt());
                    }
                }

                if (ifSqlNode.getElseStmts() != null){
                    ifSqlNode.getElseStmts().doParse(this, ESqlClause.unknown);
                    for(int i=0;i<ifSqlNode.getElseStmts().size();i++){
                        getElseStatements().add(ifSqlNode.getElseStmts().getStatementSqlNode(i).getStmt());
                    }
                }

                break;
            // PostgreSQL and every other vendor use the fields from init, not rootNode, so
            // condition must already be set here.
            case dbvpostgresql:
            default:
                condition.doParse(this, ESqlClause.unknown);

                if (thenStmts != null){
                    thenStmts.doParse(this, ESqlClause.unknown);
                    for(int i=0;i<thenStmts.size();i++){
                        getThenStatements().add(thenStmts.getStatementSqlNode(i).getStmt());
                    }
                }

                if (elsifStmts != null){
                    elsifStmts.doParse(this, ESqlClause.unknown);
                    for(int i=0;i<elsifStmts.size();i++){
                        getElseifStatements().add(elsifStmts.getStatementSqlNode(i).getStmt());
                    }
                }

                if (elseStmts != null){
                    elseStmts.doParse(this, ESqlClause.unknown);
                    for(int i=0;i<elseStmts.size();i++){
                        getElseStatements().add(elseStmts.getStatementSqlNode(i).getStmt());
                    }
                }

                break;
        }
        // Returns 0 on every path, including when a branch is absent.
        return 0;
    }

    /**
     * Reports only this node; the condition and branches are reached through acceptChildren.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        condition.acceptChildren(v);
        // Unlike the else-if and else lists, the then list is fetched through its getter, which
        // creates an empty list if none exists.
        getThenStatements().acceptChildren(v);
        if (this.elseifStatements != null)this.elseifStatements.acceptChildren(v);
        if (this.elseStatements != null) elseStatements.acceptChildren(v);
        v.postVisit(this);
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }

    public void setElseifStatements(TStatementList elseifStatements) {
        this.elseifStatements = elseifStatements;
    }

    public void setThenStatements(TStatementList thenStatements) {
        this.thenStatements = thenStatements;
    }

    public void setElseStatements(TStatementList elseStatements) {
        this.elseStatements = elseStatements;
    }

}
