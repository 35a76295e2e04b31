/*
 * Models PL/SQL-style loops (basic, WHILE, numeric FOR, cursor FOR) and the simpler loops of some
 * other dialects. The grammar fills fields through the init overloads and setters.
 * doParseStatement then opens a scope frame, registers any loop index as a variable, and parses
 * the condition, subquery and body in that scope. It finally copies the body into the block's
 * statement list. acceptChildren walks the condition, subquery and body, while accept visits only
 * the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TLoopSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TSymbolTableItem;

/*
*   LOOP PL/SQL statement:
*   [ label ] LOOP statement... END LOOP
*
* General WHILE Statement
* [ label ] WHILE condition LOOP statement... END LOOP
*
* FOR Loop
* [ label ] FOR { name | name IN [ REVERSE ] } subquery LOOP statement... END LOOP
* subquery: `empty` | name | (select statement)
* name: identifier
*
*/
public class TLoopStmt extends TBlockSqlStatement{

    public final static int basic_loop = 0x01;
    public final static int while_loop = 0x02;
    public final static int for_loop = 0x03;
    public final static int cursor_for_loop = 0x04;

    private int kind = basic_loop;
    /**
     * For a cursor FOR loop the index name doubles as the record name, so setIndexName or init
     * must run before setKind; called in the other order, recordName keeps its previous value.
     */
    public void setKind(int kind) {
        this.kind = kind;
        if (this.kind == cursor_for_loop){
           recordName = indexName;
        }
    }

    public int getKind() {
        return kind;
    }

    /**
     * Defaults to the Oracle vendor, so such a loop takes the default branch of doParseStatement.
     */
    public TLoopStmt(){
        this(EDbVendor.dbvoracle);
    }

    public TLoopStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_loopstmt;
    }

    void buildsql() {

    }

    void clear() {

    }

    public evriro.gsqlparser.nodes.TObjectNameList getScalarVariables() {
        return scalarVariables;
    }

    /**
     * Filled when the FOR header lists several names; its first name also becomes indexName.
     */
    private evriro

                    .gsqlparser.nodes.TObjectNameList scalarVariables;
    public TObjectName getIndexName() {
        return indexName;
    }

    private TObjectName indexName = null;

    public TObjectName getRecordName() {
        return recordName;
    }

    private TObjectName recordName = null;

    private TStatementListSqlNode stmts = null;

    private TExpression lower_bound = null;
    private TExpression upper_bound = null;
    private boolean isReverse = false;
    public void setReverse(boolean reverse) {
        isReverse = reverse;
    }

    public boolean isReverse() {
        return isReverse;
    }

    public TExpression getUpper_bound() {
        return upper_bound;
    }

    public TExpression getLower_bound() {
        return lower_bound;
    }




    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public TSelectSqlStatement getSubquery(){
        return subquery;
    }
    private TSelectSqlStatement subquery = null;
    private TSelectSqlNode selectSqlNode = null;
    public void setSelectSqlNode(TSelectSqlNode selectSqlNode) {
        this.selectSqlNode = selectSqlNode;
    }

    private TExpressionList cursorParameterNames = null;
    public void setCursorParameterNames(TExpressionList cursorParameterNames) {
        this.cursorParameterNames = cursorParameterNames;
    }

    public TExpressionList getCursorParameterNames() {
        return cursorParameterNames;
    }


    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }


    /**
     * Basic LOOP form: only the body is recorded, leaving condition, index and bounds null.
     */
    public void init(Object statements){
        stmts = (TStatementListSqlNode)statements;
    }

    /**
     * The header's runtime type picks the loop form. An expression is the WHILE condition, and a
     * name list fills scalarVariables and takes its first entry as the index. Anything else is
     * cast to a single index name. A null header matches neither instanceof test and leaves
     * indexName null; any other type throws ClassCastException.
     */
    public void init(Object statements, Object header){
        stmts = (TStatementListSqlNode)statements;
        if (header instanceof TExpression){
            condition = (TExpression)header;
        }else if (header instanceof TObjectNameList){
              scalarVariables = (TObjectNameList)header;
              indexName = scalarVariables.getObjectName(0);
        }else {
            indexName = (TObjectName)header;
        }
    }

    /**
     * Adds the cursor name after the two-argument init has classified the header.
     */
    public void init(Object statements, Object header, Object cursor){
        init(statements,header);
        cursorName = (TObjectName)cursor;
    }

    /**
     * Numeric FOR form: adds the range bounds after the header is classified; REVERSE is set
     * separately through setReverse.
     */
    public void init(Object statements, Object header, Object lower, Object upper){
        init(statements,header);
        lower_bound = (TExpression)lower;
        upper_bound = (TExpression)upper;
    }

    public TObjectName getCursorName() {
        return cursorName;
    }

    private TObjectName cursorName = null;
    public TExpression getCondition() {
        return condition;
    }

    private TExpression condition = null;


    private TExpression executeExpr;
    private TExpressionList executeUsingVars;
    public void setExecuteExpr(TExpression executeExpr) {
        this.executeExpr = executeExpr;
    }

    public void setExecuteUsingVars(TExpressionList executeUsingVars) {
        this.executeUsingVars = executeUsingVars;
    }

    public TExpression getExecuteExpr() {
        return executeExpr;
    }

    public TExpressionList getExecuteUsingVars() {
        return executeUsingVars;
    }

    /**
     * A frame over stmtScope is pushed so names declared in the loop resolve in its own scope, and
     * it is popped before returning 0. MySQL, Teradata and BigQuery loops without an index read
     * the label and body from the TLoopSqlNode root and return -1 when it is absent. Other vendors
     * and FOR loops use the fields filled by init and the setters.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);

        // Lets statements in the loop body declare variables in the loop's own scope.
        stmtScope.setValidToDeclareVariable(true);

        TFrame currentFrame = new TFrame(stmtScope);
        currentFrame.pushMeToStack(getFrameStack());

        // Any loop with an index name is parsed as Oracle, whatever the vendor, so the dialect
        // branch below only sees index-less loops.
        switch (indexName != null ? EDbVendor.dbvoracle : dbvendor){
            case dbvmysql:
            case dbvteradata:
            case dbvbigquery:
                if (rootNode == null) {
                    return -1;
                }

                TLoopSqlNode loopSqlNode = (TLoopSqlNode)rootNode;
                this.setLabelName(loopSqlNode.getLabelName());
                // The body is parsed with this loop as parent before its statements are copied
                // into getBodyStatements, so each copied statement is already analyzed.
                loopSqlNode.getStmts().doParse(this, ESqlClause.unknown);

                for(int i=0;i<loopSqlNode.getStmts().size();i++){
                   getBodyStatements().add(loopSqlNode.getStmts().getStatementSqlNode(i).getStmt());
                }

                break;
            default:


                if (indexName != null){
                    // The index is pushed onto the top statement's symbol table and added to
                    // stmtScope before the condition, subquery and body are parsed, so references
                    // to it inside them can resolve. It is popped again after the body.
                    getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, indexName));

                    TVariable variable = new TVariable(indexName);
                    stmtScope.addSymbol(variable);
                }

                if (condition != null) condition.doParse(this, ESqlClause.unknown);

                if (subquery != null) {
                    // A subquery supplied directly is parsed with this loop as parent. Otherwise a
                    // raw select node is wrapped in a new TSelectSqlStatement, which getSubquery
                    // then returns and acceptChildren visits.
                    subquery.parsestatement(this, false);
                }else if (selectSqlNode != null){
                    subquery = new TSelectSqlStatement(dbvendor);
                    subquery.rootNode = selectSqlNode;
                    subquery.doParseStatement(this);
                }

                stmts.doParse(this, ESqlClause.unknown);

                for(int i=0;i<stmts.size();i++){
                    getBodyStatements().add(stmts.getStatementSqlNode(i).getStmt());
                }

                if (indexName != null) {
                       getTopStatement().getSymbolTable().pop();
                }

        }

        // Pops the frame pushed above so the enclosing statement resumes its own scope.
        currentFrame.popMeFromStack(getFrameStack());
        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    /**
     * Descends into the condition, the subquery and the parsed body statements, so it reflects
     * what doParseStatement filled; the bounds, the index and the cursor are not visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (condition != null) condition.acceptChildren(v);
        if (subquery != null) subquery.acceptChildren(v);

        this.getBodyStatements().acceptChildren(v);

        v.postVisit(this);
    }


    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void setRecordName(TObjectName recordName) {
        this.recordName = recordName;
    }



    public void setLower_bound(TExpression lower_bound) {
        this.lower_bound = lower_bound;
    }

    public void setUpper_bound(TExpression upper_bound) {
        this.upper_bound = upper_bound;
    }




    public void setCursorName(TObjectName cursorName) {

        this.cursorName = cursorName;
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }
}
