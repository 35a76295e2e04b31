/*
 * Carries an alter-sequence statement's sequence name and option list, which init sets, plus a new
 * name, schema and owner, which the setters set afterwards. The two-argument init reuses the
 * one-argument form, so the name is tagged as a sequence before the options are stored.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

import java.util.ArrayList;

public class TAlterSequenceSqlNode extends TParseTreeNode {
    private TObjectName sequenceName;
    private TObjectName newSequenceName;
    private TObjectName schemaName;
    private TObjectName ownerName;

    public void setOwnerName(TObjectName ownerName) {
        this.ownerName = ownerName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public void setSchemaName(TObjectName schemaName) {
        this.schemaName = schemaName;
    }

    public TObjectName getSchemaName() {
        return schemaName;
    }

    public void setNewSequenceName(TObjectName newSequenceName) {
        this.newSequenceName = newSequenceName;
    }

    public TObjectName getNewSequenceName() {
        return newSequenceName;
    }

    private ArrayList<TSequenceOption> options = null;

    public TObjectName getSequenceName() {
        return sequenceName;
    }

    @Override
    public void init(Object arg1) {
        sequenceName = (TObjectName) arg1;
        sequenceName.setDbObjectTypeDirectly(EDbObjectType.sequence);
    }

    public ArrayList<TSequenceOption> getOptions() {
        return options;
    }

    /**
     * The cast to ArrayList of TSequenceOption is unchecked, so a list with other element types is
     * only caught when one of its elements is read.
     */
    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        options = (ArrayList<TSequenceOption>) arg2;
    }
}
