/*
 * Models CREATE FILE FORMAT for two grammars. For SQL Server and Azure SQL, the name, format kind
 * and data compression come from a TFileFormatSqlNode. Every other vendor yields a name and a raw
 * options node from a TDummy. Which fields get filled depends on the vendor, so callers see null
 * or unknown for the ones set by the other branch. getTypeName reads the options node's tokens
 * directly instead of a parsed value.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EFileFormat;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TFileFormatSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCreateFileFormatStmt extends TCustomSqlStatement {

    /**
     * Set only on the SQL Server/Azure SQL branch; null for all other vendors.
     */
    private String dataCompression;

    /**
     * Set only on the non-SQL Server branch; getTypeName depends on it.
     */
    private TDummy formatOptions;

    private TObjectName fileFormatName;


    /**
     * Returns the text of the second solid token after the options' start token: for options
     * starting with tokens A B C it returns C. Returns an empty string if the options node or its
     * start token is null, or if either step runs past the last solid token.
     */
    public String getTypeName() {
        String ret = "";
        if (formatOptions == null) {
            ret = "";
        } else if (formatOptions.getStartToken() == null) {
            ret = "";
        } else {
            TSourceToken st = formatOptions.getStartToken();
            TSourceToken typenameToken = st.nextSolidToken();
            if (typenameToken != null) typenameToken=typenameToken.nextSolidToken();
            if (typenameToken != null) ret = typenameToken.toString();
        }
        return ret;
    }

    public String getDataCompression() {
        return dataCompression;
    }

    public TDummy getFormatOptions() {
        return formatOptions;
    }

    public void setFileFormatName(TObjectName fileFormatName) {
        this.fileFormatName = fileFormatName;
    }

    public TObjectName getFileFormatName() {
        return fileFormatName;
    }

    public TCreateFileFormatStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCreateFileFormat;
    }

    /**
     * Stays unknown unless the SQL Server/Azure SQL branch of doParseStatement replaces it.
     */
    private EFileFormat fileFormat = EFileFormat.unknown;

    public EFileFormat getFileFormat() {
        return fileFormat;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        // The vendor decides which node class the parser built, so each cast below must match the
        // branch taken.
        switch (dbvendor) {
            case dbvmssql:case dbvazuresql:
                TFileFormatSqlNode formatSqlNode = (TFileFormatSqlNode) rootNode;
                fileFormatName = formatSqlNode.getFileFormatName();
                fileFormat = formatSqlNode.getFileFormat();
                dataCompression = formatSqlNode.getDataCompression();
                break;
            default:
                TDummy node = (TDummy) rootNode;
                fileFormatName = (TObjectName) node.node1;
                formatOptions = (TDummy) node.node2;
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Walks the name's children between the pre-visit and the post-visit; no other field is
     * visited, and fileFormatName must be set before this is called.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        fileFormatName.acceptChildren(v);
        v.postVisit(this);
    }
}
