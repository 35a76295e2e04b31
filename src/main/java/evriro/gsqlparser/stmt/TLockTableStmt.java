/*
 * Turns a lock-table parse node into a statement that exposes the lock mode and the locked tables.
 * doParseStatement reads the mode, then analyzes either one table or a list of tables through
 * analyzeFromTable and collects them in tableList. talbe is set only in the single-table case.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ELockMode;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TLockSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

import java.util.ArrayList;

public class TLockTableStmt extends TCustomSqlStatement {
    private ELockMode lockMode;
    private TTable talbe;
    /**
     * Created eagerly so callers get an empty list, never null, when the node names no table.
     */
    private ArrayList<TTable> tableList = new ArrayList<TTable>();

    public ArrayList<TTable> getTableList() {
        return tableList;
    }

    public TLockTableStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstlocktable;
    }

    public ELockMode getLockMode() {
        return lockMode;
    }


    public TTable getTalbe() {
        return talbe;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);

        TLockSqlNode node = (TLockSqlNode) rootNode;

        lockMode = node.getLockMode();

        // A single table is kept in talbe and also added to tableList, so tableList holds the
        // locked tables in either form; when neither form is present, both keep their prior
        // values.
        if (node.getFromTable() != null){
            talbe = analyzeFromTable(node.getFromTable(),true);
            tableList.add(talbe);
        }else if (node.getFromTables() != null){
            for(int i=0;i<node.getFromTables().size();i++){
                tableList.add(analyzeFromTable(node.getFromTables().getFromTable(i),true));
            }
        }

        return 0;
    }


    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setLockMode(ELockMode lockMode) {
        this.lockMode = lockMode;
    }

    public void setTalbe(TTable talbe) {
        this.talbe = talbe;
    }
}
