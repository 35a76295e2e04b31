/*
 * Holds a SIGNAL statement. For MySQL, DB2 and Teradata, the root TSignalSqlNode supplies a state
 * value, a condition name and a list of signal information expressions, which are copied into
 * fields. For any other vendor, the root must be a stub node and no field is filled. The visitor
 * methods touch only this statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSignalSqlNode;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;
import evriro.gsqlparser.stmt.db2.TCustomDb2Stmt;

public class TSignalStmt extends TCustomDb2Stmt {
    private TExpression stateValue;
    private TObjectName conditionName;
    private TExpressionList signalInformations;

    public TSignalStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstsignalstatement;
    }

    /**
     * These are package-private no-op hooks; getasprettytext yields an empty string.
     */
    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }


    public TExpressionList getSignalInformations() {
        return signalInformations;
    }


    public TExpression getStateValue() {
        return stateValue;
    }

    public TObjectName getConditionName() {
        return conditionName;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (this.rootNode == null) return -1;
        super.doParseStatement(psql);

        switch (dbvendor) {
            case dbvmysql:
            case dbvdb2:
            case dbvteradata: {
                // The three dialects share one node type, so the parts are copied as they are,
                // without parsing the expressions.
                TSignalSqlNode node = (TSignalSqlNode) this.rootNode;
                this.stateValue = node.getStateValue();
                this.conditionName = node.getConditionName();
                this.signalInformations = node.getSignalInformations();
                break;
            }
            default: {
                // The cast only checks the root's type: a root that is not a stub throws
                // ClassCastException. On success, the local variable, which shadows the field, is
                // never read.
                TStubStmtSqlNode rootNode = (TStubStmtSqlNode) this.rootNode;
                break;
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
}
