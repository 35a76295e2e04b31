/*
 * Holds a SET statement whose shape depends on the SQL dialect. doParseStatement reads a
 * TSetSqlNode root and copies a different subset of its parts for each vendor. MySQL keeps the
 * assignments plus character set, collation, user, password and isolation level. PostgreSQL-family
 * dialects keep variable names and values and may change the environment's default schema.
 * BigQuery parses its values in place, and any other vendor copies names and values unparsed.
 * Fields that a vendor branch does not set stay null, so check the vendor and getSetStatementType
 * before reading them.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESetStatementType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETransactionIsolationLevel;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSetAssignment;
import evriro.gsqlparser.nodes.TSetSqlNode;

public class TSetStmt
        extends TCustomSqlStatement {

    /**
     * Holds the single-variable form. The list fields below carry the multi-name and multi-value
     * forms for the dialects that fill them.
     */
    private TObjectName variableName;
    private TObjectNameList variableNameList;
    private TExpression variableValue;
    private TExpressionList variableValueList;
    private ESetStatementType setStatementType;

    private TObjectName characterSetName;
    private TObjectName collationName;

    private TObjectName userName;
    private TObjectName password;

    private ETransactionIsolationLevel isolationLevel;

    /**
     * Filled only in the MySQL branch. Each element's parameter value is parsed only when the
     * statement type is variable.
     */
    private TPTNodeList<TSetAssignment> assignments;

    public TObjectName getCharacterSetName() {
        return characterSetName;
    }

    public TObjectName getCollationName() {
        return collationName;
    }

    public TObjectName getUserName() {
        return userName;
    }

    public TObjectName getPassword() {
        return password;
    }

    public ETransactionIsolationLevel getIsolationLevel() {
        return isolationLevel;
    }

    public ESetStatementType getSetStatementType() {
        return setStatementType;
    }

    public TObjectName getVariableName() {
        return variableName;
    }

    public TObjectNameList getVariableNameList() {
        return variableNameList;
    }

    public TExpression getVariableValue() {
        return variableValue;
    }

    public TExpressionList getVariableValueList() {
        return variableValueList;
    }

    public TSetStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstset;
    }

    public TPTNodeList<TSetAssignment> getAssignments() {
        return assignments;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A missing root yields -1 with no field set. Otherwise the inherited parsing runs before
        // the root is cast to TSetSqlNode.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TSetSqlNode node = (TSetSqlNode)rootNode;
        this.setStatementType = node.getSetStatementType();

        switch (dbvendor) {
            case dbvmysql:
                this.assignments = node.getAssignments();
                // Only variable assignments have their values parsed, under the setVariable
                // clause. For other SET forms the list is kept, but its values are not analyzed.
                if ( this.setStatementType == ESetStatementType.variable ) {
                    for(int i=0;i<assignments.size();i++){
                        assignments.getElement(i).getParameterValue().doParse(this, ESqlClause.setVariable);
                    }
                }
                this.characterSetName = node.getCharacterSetName();
                this.collationName = node.getCollationName();
                this.userName = node.getUserName();
                this.password = node.getPassword();
                this.isolationLevel = node.getIsolationLevel();
                break;
            case dbvgreenplum:
            case dbvpostgresql:
            case dbvgaussdb:{
                switch (setStatementType){
                    case variable:
                        this.variableName = node.getVariableName();
                        this.variableNameList =  node.getVariableNameList();
                        this.variableValue = node.getVariableValue();
                        this.variableValueList = node.getVariableValueList();

                        // search_path is matched case-insensitively, and only the first value
                        // becomes the default schema: SET search_path TO sales, public records
                        // sales and ignores public.
                        if (this.variableName.toString().equalsIgnoreCase("search_path")){
                            if (getSqlEnv() != null) {
                                getSqlEnv().setDefaultSchemaName(this.variableValueList.getExpression(0).toString());
                            }
                        }
                        break;
                    case reset:
                        this.variableName = node.getVariableName();
                        // RESET carries no value, so only the name is kept, and it is tagged as a
                        // variable object.
                        this.variableName.setDbObjectType(EDbObjectType.variable);
                        break;
                }
                break;
            }
            case dbvbigquery:
                this.variableName = node.getVariableName();
                this.variableValue = node.getVariableValue();
                // BigQuery parses the single value unconditionally but parses the value list only
                // when it is present, both under an unknown clause.
                this.variableValue.doParse(this, ESqlClause.unknown);
                this.variableNameList = node.getVariableNameList();
                this.variableValueList = node.getVariableValueList();
                if (this.variableValueList != null) {
                    this.variableValueList.doParse(this, ESqlClause.unknown);
                }
                break;
            default:
                // Vendors without a branch get names and values copied as parsed nodes, with no
                // further analysis of the expressions.
                this.variableName = node.getVariableName();
                this.variableNameList =  node.getVariableNameList();
                this.variableValue = node.getVariableValue();
                this.variableValueList = node.getVariableValueList();
        }
        return 0;
    }

    /**
     * Both visitor entry points only pre-visit and post-visit this statement. They do not descend
     * into the stored names or values.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
