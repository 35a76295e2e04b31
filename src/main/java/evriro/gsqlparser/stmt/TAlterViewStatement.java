/*
 * Collects the parts of an ALTER VIEW statement. doParseStatement copies the option kind, view
 * name, new name, owner, partition specs and comment out of the TAlterViewSqlNode. When the node
 * carries a query, that query is wrapped in a nested TSelectSqlStatement and parsed with this
 * statement as its parent. acceptChildren passes the visitor to that nested query if one exists,
 * while accept reports only this statement. The setters let callers replace parsed values
 * afterwards.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EAlterViewOption;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterViewSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;

import java.util.ArrayList;

public class TAlterViewStatement extends TAlterRelation {

    /**
     * Comment text copied from the parse node during doParseStatement.
     */
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setOwnerName(TObjectName ownerName) {
        this.ownerName = ownerName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    private TObjectName viewName;
    private EAlterViewOption alterViewOption;
    private TObjectName newViewName;
    private ArrayList<TPartitionExtensionClause> partitionSpecs;
    private TSelectSqlStatement selectSqlStatement;
    private TObjectName ownerName;

    public TAlterViewStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstalterview;
    }

    public TObjectName getViewName() {
        return viewName;
    }

    public EAlterViewOption getAlterViewOption() {
        return alterViewOption;
    }

    public TObjectName getNewViewName() {
        return newViewName;
    }

    public ArrayList<TPartitionExtensionClause> getPartitionSpecs() {
        return partitionSpecs;
    }

    public TSelectSqlStatement getSelectSqlStatement() {
        return selectSqlStatement;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {

        // Returns -1 with no root node; the cast below requires a TAlterViewSqlNode.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        TAlterViewSqlNode node = (TAlterViewSqlNode) rootNode;

        alterViewOption = node.getAlterViewOption();
        viewName = node.getViewName();
        newViewName = node.getNewViewName();
        ownerName = node.getOwnerName();
        partitionSpecs = node.getPartitionSpecs();

        comment = node.getComment();

        // The nested statement gets its root node and a token range, both starting and ending at
        // the select node, before it is parsed, so it covers that node alone.
        if (node.getSelectSqlNode() != null) {
            // The nested query is always built with the Hive vendor, whatever vendor this
            // statement was created with.
            selectSqlStatement = new TSelectSqlStatement(EDbVendor.dbvhive);
            selectSqlStatement.rootNode = node.getSelectSqlNode();
            selectSqlStatement.setStartToken(node.getSelectSqlNode());
            selectSqlStatement.setEndToken(node.getSelectSqlNode());

            selectSqlStatement.doParseStatement(this);
        }

        // With no option kind there is nothing option-specific to do, and success is returned.
        if (alterViewOption == null) {
            return 0;
        }

        // Only rename has its own case, which reads the new name from the node again; every other
        // option keeps the fields already copied above.
        switch (alterViewOption) {
            case rename:
                newViewName = node.getNewViewName();
                break;
            default:
                break;
        }
        return 0;
    }


    public void setViewName(TObjectName viewName) {
        this.viewName = viewName;
    }


    public void setAlterViewOption(EAlterViewOption alterViewOption) {
        this.alterViewOption = alterViewOption;
    }


    public void setNewViewName(TObjectName newViewName) {
        this.newViewName = newViewName;
    }


    public void setSelectSqlStatement(TSelectSqlStatement selectSqlStatement) {
        this.selectSqlStatement = selectSqlStatement;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * The nested query is entered through accept, so the visitor sees that statement but this
     * method does not descend into its children.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (selectSqlStatement != null) {
            selectSqlStatement.accept(v);
        }

        v.postVisit(this);
    }

}
