/*
 * Holds the parsed form of an ALTER PACKAGE statement and keeps only the package name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterPackageStmt extends TCustomSqlStatement {

    private TObjectName packageName;

    public TAlterPackageStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterPackage;
    }

    public TObjectName getPackageName() {
        return packageName;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 when no root is attached and leaves packageName null.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // The root must be a TDummy. node1 holds the package name, and no other part of the
        // statement is kept.
        TDummy node = (TDummy)rootNode;
        packageName = (TObjectName)node.node1;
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
}
