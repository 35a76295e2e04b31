/*
 * Holds a parsed COPY INTO statement. doParseStatement needs a root node; it runs the base parse,
 * casts the root to TCopyIntoNode, and copies out the target table name, copy direction and stage
 * location. If the node has a subquery, it wraps it in its own TSelectSqlStatement, then parses
 * each table option. File format, regex pattern and file list are plain holders filled in from
 * outside this class. Visitor traversal through acceptChildren goes only into the subquery.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStageLocation;
import evriro.gsqlparser.nodes.snowflake.TCopyIntoNode;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.ArrayList;

public class TSnowflakeCopyIntoStmt extends TCustomSqlStatement {

    /**
     * Starts empty, never null; the getter returns this same list, so callers add file names to it
     * directly.
     */
    private ArrayList<String> fileList = new ArrayList<String>();

    public ArrayList<String> getFileList() {
        return fileList;
    }

    private String fileFormatName = null;
    private String fileFormatType = null;

    public void setFileFormatName(String fileFormatName){
        this.fileFormatName = fileFormatName;
    }

    public void setFileFormatType(String fileFormatType){
        this.fileFormatType = fileFormatType;
    }

    public String getFileFormatName() {
        return fileFormatName;
    }

    public String getFileFormatType() {
        return fileFormatType;
    }

    /**
     * These values are compared against getCopyIntoType(). copyIntoType starts as COPY_INTO_TABLE
     * until doParseStatement overwrites it with the node's value.
     */
    public static int COPY_INTO_TABLE = 0;
    public static int COPY_INTO_LOCATION = 1;

    private String regex_pattern;

    public void setRegex_pattern(String regex_pattern) {
        this.regex_pattern = regex_pattern;
    }

    public String getRegex_pattern() {
        return regex_pattern;
    }

    private int copyIntoType = COPY_INTO_TABLE;
    private TStageLocation stageLocation;
    private TObjectName tableName;
    private TSelectSqlStatement subQuery;

    public int getCopyIntoType() {
        return copyIntoType;
    }


    public TStageLocation getStageLocation() {
        return stageLocation;
    }

    public TSnowflakeCopyIntoStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCopyInto;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setSubQuery(TSelectSqlStatement subQuery) {
        this.subQuery = subQuery;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    /**
     * Returns -1 with no root node and changes no field, otherwise 0. The base parse runs before
     * any field is read from the node.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        TCopyIntoNode node = (TCopyIntoNode) rootNode;

        tableName = node.getTableName();
        copyIntoType = node.getCopyIntoType();
        stageLocation = node.getStageLocation();

        // The subquery node becomes the root of a new select statement that is parsed with this
        // statement as its parent, so getSubQuery returns a parsed statement. With no subquery
        // node, subQuery keeps whatever setSubQuery last stored.
        if (node.getSubquery() != null) {
            subQuery = new TSelectSqlStatement(dbvendor);
            subQuery.rootNode = node.getSubquery();
            subQuery.doParseStatement(this);
        }

        // Options are parsed in list order, each with this statement as the enclosing one and no
        // specific clause; a null option list is skipped.
        ArrayList<TCreateTableOption> tableOptions = node.tableOptions;
        if (tableOptions != null) {
            for (int i = 0; i < tableOptions.size(); i++) {
                tableOptions.get(i).doParse(this, ESqlClause.unknown);
            }
        }

        return 0;
    }

    /**
     * Visits only this statement itself, not the subquery.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Places the subquery's traversal between this statement's pre-visit and post-visit.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (subQuery != null) subQuery.acceptChildren(v);
        v.postVisit(this);
    }

}
