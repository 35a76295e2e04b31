/*
 * Takes the extension name from node1 and the schema name from node2 of the TDummy parse node,
 * after the base parse has run.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateExtensionStmt extends TCustomSqlStatement {

    private TObjectName schemaName;
    private TObjectName extensionName;

    public TObjectName getSchemaName() {
        return schemaName;
    }

    public TObjectName getExtensionName() {
        return extensionName;
    }

    public TCreateExtensionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreateExtension;
    }

    public int doParseStatement(TCustomSqlStatement psql)
    {
        // With no parse node it returns -1, and both names stay null.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;

        extensionName = (TObjectName) dummy.node1;

        // Both casts require node1 and node2 to hold TObjectName values or be null; a null node2
        // leaves schemaName null.
        schemaName = (TObjectName) dummy.node2;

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

}
