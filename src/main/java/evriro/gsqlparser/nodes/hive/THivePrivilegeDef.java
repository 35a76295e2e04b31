package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * One privilege of Hive GRANT: ALL | ALTER | UPDATE | CREATE | DROP | INDEX | LOCK | SELECT |
 * SHOW_DATABASE [(columns)].
 */
public class THivePrivilegeDef extends TParseTreeNode {

    private TSourceToken privilege;
    private TObjectNameList columnList;

    /** privilege: TSourceToken of the privilege keyword */
    @Override
    public void init(Object privilege) {
        this.privilege = (TSourceToken) privilege;
    }

    /** privilege: TSourceToken; columns: TObjectNameList or null */
    @Override
    public void init(Object privilege, Object columns) {
        init(privilege);
        columnList = (TObjectNameList) columns;
    }

    public TSourceToken getPrivilege() {
        return privilege;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (columnList != null) columnList.acceptChildren(v);
        v.postVisit(this);
    }
}
