/*
 * Holds a Hive GRANT statement. doParseStatement copies the principals, privileges, with-option
 * flag and table token from the grant parse node into fields. It turns the node's table into a
 * TTable through analyzeFromTable. The getters return these fields, which stay null or false until
 * a successful parse. acceptChildren walks the principals and then the privileges between this
 * statement's pre- and post-visit, while accept visits only the statement itself.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.hive.THiveGrantSqlNode;
import evriro.gsqlparser.nodes.hive.THivePrincipalName;
import evriro.gsqlparser.nodes.hive.THivePrivilegeDef;

public class THiveGrant extends TCustomSqlStatement {
    public THiveGrant(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.ssthiveGrant;
    }

    private TPTNodeList<THivePrincipalName> principals;
     public TPTNodeList<THivePrincipalName> getPrincipals() {
        return principals;
    }

    private TPTNodeList<THivePrivilegeDef> privilegeList;
   public TPTNodeList<THivePrivilegeDef> getPrivilegeList() {
        return privilegeList;
    }

    /**
     * False until a parse or setWithOption sets it.
     */
    private boolean withOption;
   public boolean isWithOption() {
        return withOption;
    }

    private TTable table;
    public TTable getTable() {
        return table;
    }

    /**
     * Kept as the raw token from the parse node. It has no setter, so only doParseStatement
     * assigns it.
     */
    private TSourceToken tableToken;
    public TSourceToken getTableToken() {
        return tableToken;
    }


    /**
     * Returns -1 and leaves every field unchanged when no parse node is attached. Otherwise it
     * runs the base parse first and returns 0.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if ((rootNode == null) ) {
            return -1;
        }

        super.doParseStatement(psql);

        THiveGrantSqlNode node = (THiveGrantSqlNode)rootNode;

        table = analyzeFromTable(node.getFromTable(),true);
        principals = node.getPrincipals();
        privilegeList = node.getPrivilegeList();
        withOption = node.isWithOption();
        tableToken = node.getTableToken();

        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


    /**
     * Each list is skipped when null. The table and table token are not visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if ( principals != null ){
            principals.accept(v);
        }
        if (privilegeList != null){
            privilegeList.accept(v);
        }
        v.postVisit(this);
    }

    public void setPrincipals(TPTNodeList<THivePrincipalName> principals) {
        this.principals = principals;
    }

    public void setPrivilegeList(TPTNodeList<THivePrivilegeDef> privilegeList) {
        this.privilegeList = privilegeList;
    }

    public void setWithOption(boolean withOption) {
        this.withOption = withOption;
    }

    public void setTable(TTable table) {
        this.table = table;
    }
}
