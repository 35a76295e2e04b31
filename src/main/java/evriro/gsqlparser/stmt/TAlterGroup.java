/*
 * Holds the parsed form of an ALTER GROUP statement: the group name plus either a user list to add
 * or drop, or a new name. An integer code on the TDummy root chooses which. Setters let callers
 * build or change the statement by hand.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.redshift.EAlterGroup;

public class TAlterGroup extends TCustomSqlStatement {

    private TObjectName groupName;

    private TObjectName newGroupName;

    /**
     * Filled only for add and drop; stays null for rename.
     */
    private TObjectNameList userList; //for ADD / DROP


    private EAlterGroup alterGroupType;

    public EAlterGroup getAlterGroupType() {
        return alterGroupType;
    }

    public TObjectName getGroupName() {
        return groupName;
    }

    public TObjectName getNewGroupName() {
        return newGroupName;
    }

    public TObjectNameList getUserList() {
        return userList;
    }

    public TAlterGroup(EDbVendor dbvendor) {
             super(dbvendor);
             sqlstatementtype = ESqlStatementType.sstAlterGroup;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // The root must be a TDummy. Its node1 is taken as the group name whatever the code is.
        TDummy dummy = (TDummy)rootNode;
        groupName = (TObjectName)dummy.node1;

        // int1 picks the action: 1 adds users from list1, 2 drops users from list1, and 3 renames
        // to node2. For example, int1 = 2 sets eagDropUser and userList and leaves newGroupName
        // null. Any other code leaves alterGroupType null.
        switch (dummy.int1){
            case 1:
                alterGroupType = EAlterGroup.eagAddUser;
                userList = (TObjectNameList)dummy.list1;
                break;
            case 2:
                alterGroupType = EAlterGroup.eagDropUser;
                userList = (TObjectNameList)dummy.list1;
                break;
            case 3:
                alterGroupType = EAlterGroup.eagRename;
                newGroupName = (TObjectName)dummy.node2;
                break;
        }


        return 0;
    }

    /**
     * Visits this statement alone, not its names or user list.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    public void setGroupName(TObjectName groupName) {
        this.groupName = groupName;
    }

    public void setNewGroupName(TObjectName newGroupName) {
        this.newGroupName = newGroupName;
    }

    public void setUserList(TObjectNameList userList) {
        this.userList = userList;
    }

    public void setAlterGroupType(EAlterGroup alterGroupType) {
        this.alterGroupType = alterGroupType;
    }
}
