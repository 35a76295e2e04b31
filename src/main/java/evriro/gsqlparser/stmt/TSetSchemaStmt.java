/*
 * Holds a SET SCHEMA statement and reads the schema name from the first child of the TDummy root.
 * As a side effect of parsing, it writes that name into the attached SQL environment as the
 * default schema.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TSetSchemaStmt extends TCustomSqlStatement {
    private TObjectName schemaName;

    public TSetSchemaStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstSetSchema;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy sqlNode = (TDummy)rootNode;
        this.schemaName = (TObjectName)sqlNode.node1;
        // The environment is optional. When one is present, its default schema becomes the name's
        // text, so SET SCHEMA sales records sales.
        if (getSqlEnv() != null){
            getSqlEnv().setDefaultSchemaName(schemaName.toString());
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

    public TObjectName getSchemaName() {
        return schemaName;
    }
}
