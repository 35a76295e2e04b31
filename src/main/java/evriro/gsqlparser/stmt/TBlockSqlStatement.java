/*
 * Represents a procedural block with declarations, body statements, an exception clause and begin
 * and end labels. Each accessor works in one of two modes. When blockBody is set, reads and writes
 * go to that TBlockSqlNode. When it is null, they use this object's own fields, and the two
 * statement lists are created empty on first read. doParseStatement only runs the shared setup.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TObjectName;

public class TBlockSqlStatement extends TCustomSqlStatement {

    /**
     * These three fields are read and written only while blockBody is null.
     */
    protected TStatementList declareStatements = null;
    protected TStatementList bodyStatements = null;
    protected TExceptionClause exceptionClause = null;

    public TBlockSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_block;
    }

    public TBlockSqlNode getBlockBody() {
        return blockBody;
    }

    /**
     * When non-null, this node is the single source for labels, statement lists and the exception
     * clause, and the fields above are bypassed.
     */
    protected TBlockSqlNode blockBody = null;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // No root-node check here; the method returns 0 after the shared setup.
        super.doParseStatement(psql);
        return 0;
    }

    @Override
    public TObjectName getLabelName() {
        // Without a block node, the label comes from the inherited statement.
        if (blockBody == null) return super.getLabelName();
        return blockBody.getLabelName();
    }

    // 该方法判断Label结尾是不是包含冒号，如果有，去除冒号后返回
    public String getLabelNameStr() {

        // For example, a label "outer:" gives "outer", a label "outer" comes back unchanged, and
        // no label gives "". Only one trailing colon is removed.
        if (this.getLabelName() != null) {
            if (this.getLabelName().toString().endsWith(":")) {
                return this.getLabelName().toString().substring(0, this.getLabelName().toString().length() - 1);
            } else {
                return this.getLabelName().toString();
            }
        } else {
            return "";
        }

    }

    @Override
    public TObjectName getEndlabelName() {
        if (blockBody == null) return super.getEndlabelName();
        return blockBody.getEndlabelName();
    }

    public TExceptionClause getExceptionClause() {
        // Unlike the statement lists, the exception clause is not created on demand and may be
        // null.
        if (blockBody == null) return exceptionClause;
        return blockBody.getExceptionClause();
    }


    public void setExceptionClause(TExceptionClause exceptionClause) {
        if (blockBody == null) this.exceptionClause = exceptionClause;
        else
            blockBody.setExceptionClause(exceptionClause);
    }


    /**
     * In own-field mode this getter never returns null, so callers can add to the list directly;
     * setting null and reading again yields a fresh empty list.
     */
    public TStatementList getDeclareStatements() {
        if (blockBody == null) {
            if (declareStatements == null) {
                declareStatements = new TStatementList();

            }
            return declareStatements;
        } else
            return blockBody.getDeclareStatements();
    }


    public void setDeclareStatements(TStatementList declareStatements) {
        // In block-node mode the list is handed to the node and the own field is left untouched.
        if (blockBody == null) this.declareStatements = declareStatements;
        else
            blockBody.setDeclareStatements(declareStatements);
    }


    public TStatementList getBodyStatements() {
        if (blockBody == null) {
            if (bodyStatements == null) {
                bodyStatements = new TStatementList();

            }
            return bodyStatements;
        } else
            return blockBody.getBodyStatements();
    }


    public void setBodyStatements(TStatementList bodyStatements) {
        if (blockBody == null) this.bodyStatements = bodyStatements;
        else
            blockBody.setBodyStatements(bodyStatements);
    }


}
