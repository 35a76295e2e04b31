/*
 * Models a DROP statement whose object kind is not fixed by the class. The TDummy root supplies
 * both the object name in node1 and its object type, and doParseStatement records the type and
 * writes it onto the name. Visitors see only the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDropStmt extends TCustomSqlStatement {

    private TObjectName dbObjectName;

    public TObjectName getDbObjectName() {
        return dbObjectName;
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    private EDbObjectType dbObjectType;

    public TDropStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstDrop;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TDummy dummy = (TDummy)rootNode;
        dbObjectName = (TObjectName) dummy.node1;
        // The type is recorded even when node1 is null. Only the tagging of the name is skipped in
        // that case.
        dbObjectType = dummy.objectType;
        if (dbObjectName != null){
            dbObjectName.setDbObjectTypeDirectly(dbObjectType);
        }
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
