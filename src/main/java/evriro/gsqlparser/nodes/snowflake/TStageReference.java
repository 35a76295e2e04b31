/*
 * Names a stage, optionally with a path inside it and a list of name-value parameters. Each init
 * overload sets its fields directly instead of chaining, so the one-argument init leaves the path
 * and parameters as they were and the two-argument init leaves the parameters as they were.
 * Parameters can also be set later through setStageParams. doParse only passes the call to the
 * base class, and visitors see this node without its children.
 */
package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TNameValuePair;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPathSqlNode;

import java.util.ArrayList;

public class TStageReference extends TParseTreeNode {
    private TObjectName stageName;
    private TPathSqlNode stagePath;
    private ArrayList<TNameValuePair> stageParams;

    public TObjectName getStageName() {
        return stageName;
    }

    public void setStageParams(ArrayList<TNameValuePair> stageParams) {
        this.stageParams = stageParams;
    }

    public TPathSqlNode getStagePath() {
        return stagePath;
    }

    public ArrayList<TNameValuePair> getStageParams() {
        return stageParams;
    }

    @Override
    public void init(Object arg1) {
        stageName = (TObjectName) arg1;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        stageName = (TObjectName) arg1;
        stagePath = (TPathSqlNode) arg2;
    }

    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        stageName = (TObjectName) arg1;
        stagePath = (TPathSqlNode) arg2;
        // The third argument is kept as the parameter list without a copy, so later changes by the
        // caller show through getStageParams.
        stageParams = (ArrayList<TNameValuePair>) arg3;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        super.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
