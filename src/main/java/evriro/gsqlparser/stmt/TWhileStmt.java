/*
 * Represents a WHILE loop built from a TWhileSqlNode: doParseStatement takes the condition, label
 * and body statements from that node and parses them with this statement as parent, and
 * acceptChildren visits the condition and then the body.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TWhileSqlNode;

public class TWhileStmt extends TBlockSqlStatement {

    public TWhileStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstWhilestmt;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(evriro.gsqlparser.TVisitorAbs pvisitor) {

    }

    /**
     * Returns -1 without a root node. The condition is taken from the node and parsed
     * here. The body nodes are parsed before their statements are copied, in order, into
     * getBodyStatements().
     */
    public int doParseStatement(evriro.gsqlparser.TCustomSqlStatement psql) {
        int iret = -1;
        if (rootNode == null) return iret;
        TWhileSqlNode whileSqlNode = (TWhileSqlNode)rootNode;
        // The base parse runs only after the null check, and the cast above throws unless the root
        // node is a TWhileSqlNode.
        super.doParseStatement(psql);

        this.condition = whileSqlNode.getCondition();
        if (this.condition != null) {
            this.condition.doParse(this, ESqlClause.unknown);
        }
        setLabelName(whileSqlNode.getLabelName());

        whileSqlNode.getStmts().doParse(this, ESqlClause.unknown);
        for (int i=0;i<whileSqlNode.getStmts().size();i++){
            // Each body entry is unwrapped from its statement node, so getBodyStatements holds
            // statements rather than nodes.
            this.getBodyStatements().add(whileSqlNode.getStmts().getStatementSqlNode(i).getStmt());
        }

        return 0;
    }

    public TExpression getCondition(){
        return condition;
    }

    private TExpression condition = null;

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // The condition is visited without a null check, so this needs a parse that found a
        // condition or a prior call to setCondition.
        condition.accept(v);
        getBodyStatements().accept(v);
        v.postVisit(this);
    }

    public void setCondition(TExpression condition) {
        this.condition = condition;
    }
}
