/*
 * Handles ALTER TYPE by taking the type name from node1 of a generic TDummy root node and setting
 * that name's database object kind to type. Visitors see only the statement, not the name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterTypeStatement extends TCustomSqlStatement {
    private TObjectName typeName;

    public TAlterTypeStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstaltertype;
    }


    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public TObjectName getTypeName() {
        return typeName;
    }


    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without reading anything when no root node is attached.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        TDummy node = (TDummy) rootNode;
        // The root must be a TDummy whose node1 is a non-null TObjectName, because the next step
        // calls a method on it.
        typeName = (TObjectName) node.node1;
        typeName.setDbObjectTypeDirectly(EDbObjectType.type);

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
