/*
 * Holds the parsed form of an ALTER MATERIALIZED VIEW statement. The root is either a bare TDummy
 * that carries only the view name, or a TAlterViewSqlNode with the option, comment and new name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EAlterViewOption;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterMaterializedViewStmt extends TCustomSqlStatement {

    private TObjectName materializedViewName;
    private EAlterViewOption alterViewOption;
    private String comment;

    private TObjectName newViewName;

    public TAlterMaterializedViewStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterMaterializedView;
    }

    public TObjectName getMaterializedViewName() {
        return materializedViewName;
    }

    public EAlterViewOption getAlterViewOption() {
        return alterViewOption;
    }

    public String getComment() {
        return comment;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // Short form: only node1 is read, as the view name, so the option, comment and new view
        // name stay null.
        if (rootNode instanceof TDummy){
            TDummy node = (TDummy)rootNode;
            materializedViewName = (TObjectName)node.node1;
            return 0;
        }

        // Full form: the four values are copied from the view node. A root of any other type
        // throws ClassCastException.
        TAlterViewSqlNode node = (TAlterViewSqlNode)rootNode;
        alterViewOption = node.getAlterViewOption();
        materializedViewName = node.getViewName();
        comment = node.getComment();
        newViewName = node.getNewViewName();
        return 0;
    }

    public TObjectName getNewViewName() {
        return newViewName;
    }

    /**
     * Visits this statement alone; names are not walked as children.
     */
    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
