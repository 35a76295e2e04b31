/*
 * Models a RESET statement naming one variable: doParseStatement copies the name from a
 * TResetSqlNode and tags it as a variable, and visiting touches only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResetSqlNode;

public class TResetStmt extends TCustomSqlStatement {

    public TObjectName getVariableName() {
        return variableName;
    }

    private TObjectName variableName;

    public TResetStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstReset;
    }

    public int doParseStatement(TCustomSqlStatement parent) {
        // A missing node returns -1 before the base parse runs.
        if (rootNode == null) return -1;

        TResetSqlNode resetSqlNode = (TResetSqlNode) rootNode;

        super.doParseStatement(parent);

        variableName = resetSqlNode.getVariableName();
        // The node must supply a name, since a null one throws a NullPointerException here.
        variableName.setDbObjectType(EDbObjectType.variable);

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
