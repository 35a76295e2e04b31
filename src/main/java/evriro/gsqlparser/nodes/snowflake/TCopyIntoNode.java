/*
 * Holds the target and source of a copy-into statement, with the direction chosen by an integer
 * compared against the COPY_INTO_TABLE and COPY_INTO_LOCATION constants of TSnowflakeCopyIntoStmt.
 * For a table copy, the second init argument is the target table name and the third may be a stage
 * location or a select subquery. For a location copy, the second argument is the stage location
 * and the third may be a subquery or a table name. The column list and table options are filled
 * separately, through the setter and the public field.
 */
package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.nodes.TCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStageLocation;
import evriro.gsqlparser.stmt.snowflake.TSnowflakeCopyIntoStmt;

import java.util.ArrayList;

public class TCopyIntoNode extends TParseTreeNode {

    public ArrayList<TCreateTableOption> tableOptions;

    public void setTableColumnList(TObjectNameList tableColumnList) {
        this.tableColumnList = tableColumnList;
    }

    public TObjectNameList getTableColumnList() {
        return tableColumnList;
    }

    public TStageLocation getStageLocation() {
        return stageLocation;
    }

    private TObjectNameList tableColumnList;
    private TStageLocation stageLocation;

    public void setCopyIntoType(int copyIntoType) {
        this.copyIntoType = copyIntoType;
    }

    public int getCopyIntoType() {
        return copyIntoType;
    }

    private int copyIntoType;

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setSubquery(TSelectSqlNode subquery) {
        this.subquery = subquery;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TSelectSqlNode getSubquery() {
        return subquery;
    }

    private TObjectName tableName;
    private TSelectSqlNode subquery;

    @Override
    public void init(Object arg1, Object arg2) {
        // Unboxing the first argument throws NullPointerException if it is null. A value that
        // matches neither constant stores only the type.
        copyIntoType = (Integer) arg1;
        if (copyIntoType == TSnowflakeCopyIntoStmt.COPY_INTO_TABLE) {
            tableName = (TObjectName) arg2;
            // The name is tagged as a table object, so a null second argument here throws
            // NullPointerException.
            tableName.setDbObjectType(EDbObjectType.table);
        } else if (copyIntoType == TSnowflakeCopyIntoStmt.COPY_INTO_LOCATION) {
            stageLocation = (TStageLocation) arg2;
        }
    }

    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        if (copyIntoType == TSnowflakeCopyIntoStmt.COPY_INTO_TABLE) {
            if (arg3 instanceof TStageLocation) {
                stageLocation = (TStageLocation) arg3;
            } else if (arg3 instanceof TSelectSqlNode) {
                subquery = (TSelectSqlNode) arg3;
            }
        } else if (copyIntoType == TSnowflakeCopyIntoStmt.COPY_INTO_LOCATION) {
            if (arg3 instanceof TSelectSqlNode) {
                subquery = (TSelectSqlNode) arg3;
            } else if (arg3 instanceof TObjectName) {
                tableName = (TObjectName) arg3;
            }
        }


    }
}
