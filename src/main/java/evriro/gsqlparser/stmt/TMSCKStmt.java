/*
 * Holds the statement parsed into a TMSCKSqlNode. doParseStatement copies the repair flag, the
 * table name and the partition specifications as given, without analyzing them further.
 * acceptChildren visits each partition specification but not the table name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TMSCKSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;

import java.util.ArrayList;

public class TMSCKStmt extends TCustomSqlStatement {
    private boolean repair;
    private TObjectName tableName;
    /**
     * Stays null until doParseStatement or setPartitionSpecList assigns it, and stays null if the
     * node returns none; acceptChildren checks for that.
     */
    private ArrayList<TPartitionExtensionClause> partitionSpecList;


    public TMSCKStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmsck;
    }

    public ArrayList<TPartitionExtensionClause> getPartitionSpecList() {
        return partitionSpecList;
    }

    public boolean isRepair() {
        return repair;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A missing root yields -1 before any field is touched, so all three fields keep their
        // previous values.
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);

        TMSCKSqlNode node = (TMSCKSqlNode) rootNode;

        repair = node.isRepair();
        tableName = node.getTableName();
        partitionSpecList = node.getPartitionSpecList();

        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (partitionSpecList != null) {
            for(int i=0;i< partitionSpecList.size();i++){
                partitionSpecList.get(i).acceptChildren(v);
            }
        }
        v.postVisit(this);
    }

    public void setRepair(boolean repair) {
        this.repair = repair;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setPartitionSpecList(ArrayList<TPartitionExtensionClause> partitionSpecList) {
        this.partitionSpecList = partitionSpecList;
    }
}
