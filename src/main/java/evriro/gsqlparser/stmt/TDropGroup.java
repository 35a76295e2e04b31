/*
 * Holds the group name of a drop-group statement, read from the first child of the placeholder
 * root node after the base parse. The setter lets callers replace it afterwards, and visitors see
 * only this node, not the name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

/**
 * DROP GROUP – Removes a user group.
 *
 * Syntax
 * DROP GROUP name
 *
 */

public class TDropGroup extends TCustomSqlStatement {
    private TObjectName groupName;

    public TObjectName getGroupName() {
        return groupName;
    }

    public TDropGroup( EDbVendor dbvendor ){
        super( dbvendor );
        sqlstatementtype = ESqlStatementType.sstredshiftDropGroup;
    }

    /**
     * Returns -1 without a parse tree and 0 otherwise. The root is cast to a placeholder node, so
     * a root of any other type raises a ClassCastException.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null){
            return -1;
        }
        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;

        this.groupName = (TObjectName) dummy.node1;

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


    public void setGroupName( TObjectName groupName ) {
        this.groupName = groupName;
    }
}
