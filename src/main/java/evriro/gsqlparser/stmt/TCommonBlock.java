/*
 * Prepares the block body from rootNode and parses it inside its own name-resolution frame. For
 * dbvdb2, a TCompoundSqlNode is first rebuilt as a TBlockSqlNode so that later steps see one node
 * type. The frame is pushed onto the stack from getFrameStack just before the body is parsed and
 * popped right after.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.compiler.TFrame;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TCompoundSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCommonBlock extends TCommonStoredProcedureSqlStatement {

    public TCommonBlock(EDbVendor dbvendor) {

        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_plsql_block;

    }

    public int doParseStatement(TCustomSqlStatement psql)
    {

        switch (dbvendor){
            case dbvdb2:
                if (rootNode instanceof TCompoundSqlNode){
                    TCompoundSqlNode db2CompoundSqlNode = (TCompoundSqlNode)rootNode;

                    // Copies the statements, declarations and start and end tokens from the
                    // compound node, so the new body spans the same source text.
                    blockBody = new TBlockSqlNode();
                    blockBody.init(db2CompoundSqlNode.getStmts());
                    blockBody.setDeclareStmts(db2CompoundSqlNode.getDeclareStmts());

                    blockBody.setStartToken(db2CompoundSqlNode.getStartToken());
                    blockBody.setEndToken(db2CompoundSqlNode.getEndToken());
                }else{
                    blockBody = (TBlockSqlNode)rootNode;
                }
                break;
            default:
                blockBody = (TBlockSqlNode)rootNode;

                // A block with no label of its own takes the statement's label; an existing label
                // is kept.
                if (blockBody.getLabelName() == null)
                {
                    blockBody.setLabelName(getLabelName());
                }
        }


        super.doParseStatement(psql);

        TFrame currentFrame = new TFrame(stmtScope);
        // peek does not pop, so the frame stack must hold at least one frame here.
        TFrame upFrame = (TFrame) getFrameStack().peek();

        // Links this block's scope outward only when the surrounding scope is a routine.
        if (upFrame.getScope().isRoutine()) {
            stmtScope.setEnclosingScope(upFrame.getScope());
        }

        currentFrame.pushMeToStack(getFrameStack());

        blockBody.doParse(this, ESqlClause.unknown);

        currentFrame.popMeFromStack(getFrameStack());

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren( TParseTreeVisitor v ){
        v.preVisit( this );
        // blockBody is assigned only in doParseStatement, so that call must come first.
        blockBody.acceptChildren( v );
        v.postVisit( this );

    }
}
