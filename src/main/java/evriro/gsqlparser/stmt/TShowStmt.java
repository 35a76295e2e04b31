/*
 * Holds a SHOW statement whose root node is either a TDummy that carries a parameter name and a
 * show kind, or a stub node that carries neither. In the stub case both getters return null.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;

public class TShowStmt extends TCustomSqlStatement {

    private TObjectName parameterName;

    private EShowType showType;

    /**
     * The kind of SHOW, copied from the TDummy root: parameter or transaction.
     */
    public enum EShowType{
        parameter,transaction,
    }

    public EShowType getShowType() {
        return showType;
    }

    public TObjectName getParameterName() {
        return parameterName;
    }

    public TShowStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstShow;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        // A root that is neither type also leaves parameterName and showType null, and 0 is still
        // returned.
        if (rootNode instanceof TDummy) {
            TDummy node = (TDummy) rootNode;
            parameterName = (TObjectName) node.node1;
            showType = node.showType;
        } else if (rootNode instanceof TStubStmtSqlNode) {
            //no-op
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
}
