/*
 * Takes the credential name from node1 of the TDummy parse node and sets isDatabaseScoped when
 * that node's int1 equals 2.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateCredentialStmt extends TCustomSqlStatement {
    private TObjectName credentialName;

    public TObjectName getCredentialName() {
        return credentialName;
    }

    /**
     * False by default and switched to true only by doParseStatement.
     */
    private boolean isDatabaseScoped= false;

    public boolean isDatabaseScoped() {
        return isDatabaseScoped;
    }

    public TCreateCredentialStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatecredential;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // With no parse node it returns -1, and both fields keep their defaults.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        TDummy dummy = (TDummy)rootNode;

        // The cast requires node1 to be a TObjectName or null.
        credentialName = (TObjectName)dummy.node1;

        if (dummy.int1 == 2){
            isDatabaseScoped = true;
        }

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
