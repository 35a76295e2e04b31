/*
 * Runs a block statement as a routine. After the base routine parse, a new frame over the
 * statement scope is pushed on the frame stack while the block is parsed, then popped. The block
 * becomes the routine body, which acceptChildren visits.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.nodes.TDoExecuteBlockSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TDoExecuteBlockStmt extends TRoutine {


    public TDoExecuteBlockStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstDoExecuteBlock;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null){
            return -1;
        }

        TDoExecuteBlockSqlNode doStmt = ( TDoExecuteBlockSqlNode)rootNode;

        super.doParseStatement(psql); // do not change order

        // The frame stays on the stack only while the block is parsed; the pop must follow the
        // parse so the stack is left as it was found.
        TFrame currentFrame = new TFrame( stmtScope );
        currentFrame.pushMeToStack( getFrameStack());

        doStmt.getBlcok().doParse(this, ESqlClause.unknown);
        blockBody = doStmt.getBlcok();

        currentFrame.popMeFromStack( getFrameStack());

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

		if ( blockBody != null){
			blockBody.acceptChildren(v);
		}

		v.postVisit(this);
	}


}
