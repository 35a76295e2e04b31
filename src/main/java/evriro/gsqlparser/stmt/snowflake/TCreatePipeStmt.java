/*
 * Models CREATE PIPE by reading the pipe name from a TCreatePipeSqlNode and parsing the embedded
 * copy clause into its own TSnowflakeCopyIntoStmt. The nested statement receives this statement as
 * its parent argument and is built fresh on each doParseStatement call, replacing any earlier one.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.snowflake.TCreatePipeSqlNode;

public class TCreatePipeStmt extends TCustomSqlStatement {
    private TObjectName pipeName;
    private TSnowflakeCopyIntoStmt copyIntoStmt;

    public void setPipeName(TObjectName pipeName) {
        this.pipeName = pipeName;
    }

    public TSnowflakeCopyIntoStmt getCopyIntoStmt() {
        return copyIntoStmt;
    }

    public TObjectName getPipeName() {
        return pipeName;
    }

    public TCreatePipeStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreatePipe;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TCreatePipeSqlNode node = (TCreatePipeSqlNode) rootNode;
        pipeName = node.getPipeName();
        // Marks the name's object type as pipe.
        pipeName.setDbObjectType(EDbObjectType.pipe);

        // The nested statement's rootNode is assigned before its doParseStatement is called,
        // because that method returns -1 when rootNode is null.
        copyIntoStmt = new TSnowflakeCopyIntoStmt(dbvendor);
        copyIntoStmt.rootNode = node.getCopyIntoNode();
        copyIntoStmt.doParseStatement(this);
        return 0;
    }

    /**
     * Visits only this statement; neither the pipe name nor the nested copy statement is walked.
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
