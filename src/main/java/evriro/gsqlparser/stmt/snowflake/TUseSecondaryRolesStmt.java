/*
 * Holds a USE SECONDARY ROLES statement. doParseStatement runs only the base parse once a root
 * node exists and takes no role names from the tree, so this class exposes no roles to callers.
 * Both visitor methods visit only this statement.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TUseSecondaryRolesStmt extends TCustomSqlStatement {

    public TUseSecondaryRolesStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstUseSecondaryRoles;
    }

    /**
     * Returns -1 when no root node was attached, otherwise 0 after the base parse.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);
        TDummy dummySqlNode = (TDummy) rootNode;
        super.doParseStatement(psql);

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

}
