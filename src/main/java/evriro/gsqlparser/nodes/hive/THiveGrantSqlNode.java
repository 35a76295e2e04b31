package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * Hive GRANT privileges [ON [TABLE] table] TO principals [WITH GRANT OPTION].
 */
public class THiveGrantSqlNode extends TParseTreeNode {

    private TPTNodeList<THivePrivilegeDef> privilegeList;
    private TPTNodeList<THivePrincipalName> principals;
    private TSourceToken tableToken;
    private TFromTable fromTable;
    private boolean withOption;

    /** privileges: TPTNodeList of THivePrivilegeDef; principals: TPTNodeList of THivePrincipalName */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object privileges, Object principals) {
        privilegeList = (TPTNodeList<THivePrivilegeDef>) privileges;
        this.principals = (TPTNodeList<THivePrincipalName>) principals;
    }

    /** privileges; tableToken: TSourceToken TABLE or null; table: TFromTable; principals; withOption: GRANT token of WITH GRANT OPTION, or null */
    @Override
    public void init(Object privileges, Object tableToken, Object table, Object principals, Object withOption) {
        init(privileges, principals);
        this.tableToken = (TSourceToken) tableToken;
        fromTable = (TFromTable) table;
        this.withOption = withOption != null;
    }

    public TPTNodeList<THivePrivilegeDef> getPrivilegeList() {
        return privilegeList;
    }

    public TPTNodeList<THivePrincipalName> getPrincipals() {
        return principals;
    }

    public TSourceToken getTableToken() {
        return tableToken;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public boolean isWithOption() {
        return withOption;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (privilegeList != null) privilegeList.acceptChildren(v);
        if (fromTable != null) fromTable.acceptChildren(v);
        if (principals != null) principals.acceptChildren(v);
        v.postVisit(this);
    }
}
