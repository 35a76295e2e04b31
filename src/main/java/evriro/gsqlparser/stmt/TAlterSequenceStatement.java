/*
 * Holds the parsed form of an ALTER SEQUENCE statement. doParseStatement first runs the shared
 * statement setup, then reads the sequence name and the option list from the TAlterSequenceSqlNode
 * root node into fields that the getters expose. Both visitor entry points report only this
 * statement and do not descend into the name or the options.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TAlterSequenceSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSequenceOption;

import java.util.ArrayList;

public class TAlterSequenceStatement extends TCustomSqlStatement {
    private TObjectName sequenceName;
    /**
     * Stays null until doParseStatement runs on a statement that has a root node.
     */
    private ArrayList<TSequenceOption> options = null;

    public ArrayList<TSequenceOption> getOptions() {
        return options;
    }

    public TAlterSequenceStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstaltersequence;
    }

    void buildsql() {
    }

    void clear() {
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }


    public TObjectName getSequenceName() {
        return sequenceName;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node nothing is read and -1 is returned; otherwise the cast below requires
        // the root to be a TAlterSequenceSqlNode.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TAlterSequenceSqlNode node = (TAlterSequenceSqlNode) rootNode;
        sequenceName = node.getSequenceName();
        options = node.getOptions();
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
