package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * A grantee of Hive GRANT: USER | GROUP | ROLE name.
 */
public class THivePrincipalName extends TParseTreeNode {

    public enum EPrincipalType {user, group, role}

    private EPrincipalType principalType;
    private TObjectName principalName;

    /** type: EPrincipalType; name: TObjectName of the principal */
    @Override
    public void init(Object type, Object name) {
        principalType = (EPrincipalType) type;
        principalName = (TObjectName) name;
        switch (principalType) {
            case user: principalName.setDbObjectType(EDbObjectType.user); break;
            case group: principalName.setDbObjectType(EDbObjectType.usergroup); break;
            default: principalName.setDbObjectType(EDbObjectType.role); break;
        }
    }

    public EPrincipalType getPrincipalType() {
        return principalType;
    }

    public TObjectName getPrincipalName() {
        return principalName;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (principalName != null) principalName.acceptChildren(v);
        v.postVisit(this);
    }
}
