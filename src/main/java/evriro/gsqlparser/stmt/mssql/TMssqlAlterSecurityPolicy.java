/*
 * Holds an SQL Server ALTER SECURITY POLICY statement. doParseStatement takes the policy name from
 * the first child of the generic parse node and tags it with the security-policy object type,
 * which getPolicyName then returns. Both visitor methods visit only the statement itself.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TMssqlAlterSecurityPolicy extends TCustomSqlStatement {
    public TMssqlAlterSecurityPolicy(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlAlterSecurityPolicy;
    }

    private TObjectName policyName;

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        // The cast comes before the base parse, so a root node of another class fails here before
        // any base work runs.
        TDummy node = (TDummy) rootNode;
        super.doParseStatement(psql);

        policyName = (TObjectName) node.node1;
        // Sets the object type on the name node taken from the parse tree itself, not on a copy.
        // node1 must be non-null for this call.
        policyName.setDbObjectType(EDbObjectType.security_policy);

        return 0;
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

    public TObjectName getPolicyName() {
        return policyName;
    }
}
