/*
 * Models a REPEAT … UNTIL loop block. doParseStatement takes the UNTIL condition and the label
 * from a TRepeatSqlNode, parses each nested statement node with this loop as parent, and appends
 * the resulting statements to the block's body list. acceptChildren walks that body but not the
 * condition.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TRepeatSqlNode;

public class TRepeatStmt extends TBlockSqlStatement {

    public TRepeatStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstRepeat;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs v) {

    }

    public int doParseStatement(TCustomSqlStatement parent) {
        if (rootNode == null) return -1;

        TRepeatSqlNode repeatSqlNode = (TRepeatSqlNode) rootNode;
        // The base parse runs after the cast succeeds and before the body list is filled.
        super.doParseStatement(parent);
        condition = repeatSqlNode.getCondition();
        setLabelName(repeatSqlNode.getLabelName());

        // The nested nodes must be parsed here, because getStmt below returns the statements this
        // parse builds.
        repeatSqlNode.getStmts().doParse(this,ESqlClause.unknown);

        // Statements are appended in source order.
        for(int i=0;i<repeatSqlNode.getStmts().size();i++){
            getBodyStatements().add(repeatSqlNode.getStmts().getStatementSqlNode(i).getStmt());
        }
        return 0;
    }

    public TExpression getCondition() {
        return condition;
    }

    private TExpression condition = null;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        getBodyStatements().accept(v);
        v.postVisit(this);
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }
}
