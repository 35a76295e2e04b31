/*
 * Holds the parsed form of an ALTER CREDENTIAL statement and keeps the credential name only for
 * Databricks input.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterCredentialStmt extends TCustomSqlStatement {

    private TObjectName credential_name;

    public TObjectName getCredential_name() {
        return credential_name;
    }

    public TAlterCredentialStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstaltercredential;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 when no parse tree root is attached and 0 otherwise.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // Only Databricks reads the name, from node1 of the dummy root; for other vendors
        // getCredential_name returns null.
        switch (dbvendor){
            case dbvdatabricks:
                TDummy dummy = (TDummy) rootNode;
                credential_name = (TObjectName) dummy.node1;
                break;
            default:

                break;
        }


        return 0;
    }

    /**
     * Visits this statement alone; no child nodes are walked.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }
}
