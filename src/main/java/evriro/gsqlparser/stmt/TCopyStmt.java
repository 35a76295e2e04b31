/*
 * Reads a COPY parse node into a file name, a copy direction, and either a target table with
 * optional columns or a select subquery. A named table is added to the statement's tables as the
 * target with a copy effect. Its columns are tied to it and, when an SQL environment is present,
 * registered there.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCopySqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.sqlenv.TSQLTable;

public class TCopyStmt extends TCustomSqlStatement {
    public enum ECopyType {
        unknown,to,from
    }

    /**
     * Stays unknown until doParseStatement reads the direction from the node.
     */
    private ECopyType copyType = ECopyType.unknown;

    private TSelectSqlStatement subQuery;
    private TObjectNameList columnList;
    private String filename;


    public ECopyType getCopyType() {
        return copyType;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public String getFilename() {
        return filename;
    }

    public TCopyStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCopy;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without touching any field when there is no parse node.
        if (rootNode == null) return -1;

        TCopySqlNode copySqlNode = (TCopySqlNode)rootNode;
        super.doParseStatement(psql);

        // The node must carry a file name, since toString is called on it directly.
        filename = copySqlNode.getFilename().toString();
        copyType = copySqlNode.getCopyType();

        if (copySqlNode.getTablename() != null){
            TTable table = new TTable();
            table.setTableName(copySqlNode.getTablename());
            table.setTableType(ETableSource.objectname);
            table.setEffectType(ETableEffectType.tetCopy);
            tables.addTable(table);
            setTargetTable(table);

            columnList = copySqlNode.getColumnList();

            // Stays null without an SQL environment, which turns off the column registration
            // below.
            TSQLTable sqlTable = null;
            if (getSqlEnv() != null && getTargetTable() != null){
                sqlTable = getSqlEnv().addTable(getTargetTable().getFullName(),true);
            }
            if (columnList != null){
                // For a column list (a, b), both names are linked to the target table, take it as
                // their source table and, with an environment, are added to its table entry.
                for(TObjectName column: columnList){
                    getTargetTable().getLinkedColumns().addObjectName(column);
                    column.setSourceTable(getTargetTable());

                    if (sqlTable != null){
                        sqlTable.addColumn(column.toString());
                    }
                }
            }


        }else if (copySqlNode.getSubQueryNode() != null){
            // The subquery is parsed as its own select statement with this COPY as its parent;
            // with neither a table nor a subquery, only filename and copyType are set.
            subQuery = new TSelectSqlStatement(dbvendor);
            subQuery.rootNode = copySqlNode.getSubQueryNode();

            subQuery.doParseStatement(this);
        }
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren( TParseTreeVisitor v ){
        v.preVisit( this );
        v.postVisit( this );

    }

}
