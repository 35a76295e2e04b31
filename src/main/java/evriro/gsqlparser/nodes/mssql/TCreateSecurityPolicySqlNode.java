/*
 * Holds the policy name of a create-security-policy statement, taken by init from the parser's
 * name node and null before that.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TCreateSecurityPolicySqlNode extends TParseTreeNode {
    private TObjectName policyName;

    public TCreateSecurityPolicySqlNode() {
    }

    public TObjectName getPolicyName(){
        return policyName;
    }

    public void init(Object nameNode)
    {
        policyName = (TObjectName)nameNode;
    }
}
