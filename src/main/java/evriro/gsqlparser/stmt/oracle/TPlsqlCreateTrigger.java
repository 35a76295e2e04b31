/*
 * Represents an Oracle PL/SQL CREATE TRIGGER statement. doParseStatement pulls the trigger name,
 * triggering clause, optional WHEN condition, function call, FOLLOWS list and body statement out
 * of the create-trigger parse node. It parses the clause, the condition and the body in this
 * statement's context before storing them. acceptChildren then walks those stored parts in a fixed
 * order, so it relies on doParseStatement or the setters having filled them.
 * getStoredProcedureName exposes the trigger name through the stored-procedure base type.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTriggeringClause;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TPlsqlCreateTrigger extends TCommonStoredProcedureSqlStatement{
    
    private TTriggeringClause triggeringClause;
    private TFunctionCall functionCall;
   
    private TObjectName triggerName;
    /**
     * doParseStatement never assigns this; only setEventClause fills it, and once it is set
     * acceptChildren visits it in place of the triggering clause.
     */
    private TParseTreeNode eventClause;
    private TExpression whenCondition;
    private TCustomSqlStatement triggerBody;
    
    private TObjectNameList followsTriggerList;
    
    public TPlsqlCreateTrigger(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_createtrigger;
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

    public TTriggeringClause getTriggeringClause( ) {
        return triggeringClause;
    }

    public TObjectName getStoredProcedureName( ) {
        return triggerName;
    }

    public void setFunctionCall(TFunctionCall functionCall) {
        this.functionCall = functionCall;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }
    
    /**
     * Returns -1 if there is no parse node or the base parse reports a nonzero result, and 0
     * otherwise.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
    	if (rootNode == null) return -1;
    	if ( super.doParseStatement( psql ) != 0 ) return -1;

    	TCreateTriggerSqlNode createTriggerNode = (TCreateTriggerSqlNode)rootNode;

    	this.triggerName = createTriggerNode.getTriggerName( );
    	this.triggeringClause = createTriggerNode.getTriggeringClause( );
        // The triggering clause is parsed with no null check, so the parse node must always supply
        // one.
        triggeringClause.doParse( this, ESqlClause.unknown );

    	if ( createTriggerNode.getWhenCondition( ) != null ){
            createTriggerNode.getWhenCondition( ).doParse( this, ESqlClause.unknown );
            this.whenCondition = createTriggerNode.getWhenCondition( );
        }

        // The function call and the FOLLOWS list are stored exactly as the node holds them;
        // neither is parsed here.
        this.functionCall = createTriggerNode.getFunctionCall( );
        followsTriggerList = createTriggerNode.getFollowsTriggerList( );

    	// The body wrapper node is parsed in this statement's context, and then the statement it
    	// holds becomes triggerBody.
    	createTriggerNode.getStmt( ).doParse( this, ESqlClause.unknown );
    	this.triggerBody = createTriggerNode.getStmt( ).getStmt( );
    	

        return 0;
    }

    public TObjectName getTriggerName() {
        return triggerName;
    }

    public TParseTreeNode getEventClause() {
        return eventClause;
    }

    public TExpression getWhenCondition() {
        return whenCondition;
    }

    public TCustomSqlStatement getTriggerBody() {
        return triggerBody;
    }

    public TObjectNameList getFollowsTriggerList() {
        return followsTriggerList;
    }

    public void accept(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visit order is this node's pre-visit, then the event clause or else the triggering clause,
     * the FOLLOWS list, the WHEN condition and the body, then the post-visit. The body is visited
     * with no null check, so a trigger built only through setters needs one set.
     */
    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);

        if ( eventClause != null ){
            eventClause.acceptChildren( v );
        }else if (getTriggeringClause( ) != null){
            getTriggeringClause( ).acceptChildren( v );
        }
        if ( followsTriggerList != null ) followsTriggerList.acceptChildren( v );
        if ( whenCondition != null ) whenCondition.acceptChildren( v );
        triggerBody.acceptChildren( v );

        v.postVisit(this);
    }

    public void setTriggerName( TObjectName triggerName ) {
        this.triggerName = triggerName;
    }

    public void setEventClause( TParseTreeNode eventClause ) {
        this.eventClause = eventClause;
    }

    public void setWhenCondition( TExpression whenCondition ) {
        this.whenCondition = whenCondition;
    }

    public void setTriggerBody( TCustomSqlStatement triggerBody ) {
        this.triggerBody = triggerBody;
    }

    public void setFollowsTriggerList( TObjectNameList followsTriggerList ) {
        this.followsTriggerList = followsTriggerList;
    }
}
