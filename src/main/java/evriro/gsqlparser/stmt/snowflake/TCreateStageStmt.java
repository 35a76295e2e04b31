/*
 * Models CREATE STAGE, taking the stage name and namespace from a TCreateStageSqlNode and then
 * parsing each table option in list order with this statement as context. The file-format name,
 * file-format type and external URL are not assigned by doParseStatement itself; they stay null
 * unless set through their setters.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.snowflake.TCreateStageSqlNode;

import java.util.ArrayList;

public class TCreateStageStmt extends TCustomSqlStatement {

    private String fileFormatName = null;
    private String fileFormatType = null;

    public void setFileFormatName(String fileFormatName) {
        this.fileFormatName = fileFormatName;
    }

    public void setFileFormatType(String fileFormatType) {
        this.fileFormatType = fileFormatType;
    }

    public String getFileFormatName() {
        return fileFormatName;
    }

    public String getFileFormatType() {
        return fileFormatType;
    }

    public void setExternalStageURL(String externalStageURL) {
        this.externalStageURL = externalStageURL;
    }

    private String externalStageURL = null;


    /**
     * Filled by doParseStatement or setStageName; getStageNameOnly reads it directly.
     */
    private TObjectName stageName;
    private TObjectName nameSpace;



    public String getExternalStageURL() {
        return externalStageURL;
    }

    public void setStageName(TObjectName stageName) {
        this.stageName = stageName;
    }

    public TObjectName getStageName() {
        return stageName;
    }



    /**
     * Requires stageName to be set, by doParseStatement or setStageName, or the call throws
     * NullPointerException.
     */
    public String getStageNameOnly() {
        return stageName.getObjectString();
    }

    public TObjectName getNameSpace() {
        return nameSpace;
    }

    public TCreateStageStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreateStage;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 before touching any field when no node was attached.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TCreateStageSqlNode node = (TCreateStageSqlNode) rootNode;
        stageName = node.getStageName();
        nameSpace = node.getNameSpace();

        // A null options list is skipped; otherwise each option is parsed with clause unknown and
        // this statement passed as context.
        ArrayList<TCreateTableOption> tableOptions = node.getTableOptions();
        if (tableOptions != null) {
            for (int i = 0; i < tableOptions.size(); i++) {
                tableOptions.get(i).doParse(this, ESqlClause.unknown);
            }
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits only this statement; the stage name, namespace and options are not walked.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
