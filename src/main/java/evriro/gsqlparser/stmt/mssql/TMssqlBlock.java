/*
 * Represents a Transact-SQL statement block. doParseStatement runs the base block parse, pushes a
 * new frame built on this statement's scope onto the frame stack, parses the nested statement
 * nodes with this block as parent, appends the resulting statements to the body list in order, and
 * pops the frame. acceptChildren walks the body statements between this block's pre- and
 * post-visit.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.TBlockSqlStatement;

public class TMssqlBlock extends TBlockSqlStatement {
    public TMssqlBlock(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlblock;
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

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        TBlockSqlNode blockSqlNode = (TBlockSqlNode) rootNode;

        super.doParseStatement(psql);

        // The frame is pushed before the nested statements are parsed and popped after them, so it
        // is on the stack exactly while they parse.
        TFrame currentFrame = new TFrame(stmtScope);
        currentFrame.pushMeToStack(getFrameStack());

        if (blockSqlNode.getStmts() != null) {
            blockSqlNode.getStmts().doParse(this, ESqlClause.unknown);
            for (int i = 0; i < blockSqlNode.getStmts().size(); i++) {
                // Each parsed node exposes the statement it produced through getStmt. These are
                // appended in source order, so body statement i matches node i.
                getBodyStatements().add(blockSqlNode.getStmts().getStatementSqlNode(i).getStmt());
            }
        }

        // Runs even when the block has no nested statements, keeping push and pop paired.
        currentFrame.popMeFromStack(getFrameStack());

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
        // The size check skips the list walk for an empty block. The block's own pre- and
        // post-visit still happen.
        if (getBodyStatements().size() > 0) {
            getBodyStatements().acceptChildren(v);
        }
        v.postVisit(this);
    }
}
