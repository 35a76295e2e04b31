/*
 * Takes the group name from node1 and the user list from list1 of the TDummy parse node after the
 * base parse has run; the setters can replace either value afterwards.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateGroup extends TCustomSqlStatement {
    private TObjectName groupName;
    private TObjectNameList userList;

    public TObjectName getGroupName() {
        return groupName;
    }

    public TObjectNameList getUserList() {
        return userList;
    }

    public TCreateGroup(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftCreateGroup;
    }

    public int doParseStatement(TCustomSqlStatement psql)
    {
        // With no parse node it returns -1, and both fields stay null.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;

        groupName = (TObjectName) dummy.node1;
        // The cast accepts null, so if list1 is null, userList is null too.
        userList = (TObjectNameList)dummy.list1;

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

    public void setGroupName(TObjectName groupName) {
        this.groupName = groupName;
    }

    public void setUserList(TObjectNameList userList) {
        this.userList = userList;
    }
}
