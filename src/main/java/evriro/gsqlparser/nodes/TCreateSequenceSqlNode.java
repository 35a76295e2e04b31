/*
 * Stores a sequence's name, option list and optional data type as passed to the init overloads.
 * Each larger overload delegates to the smaller one, so every path marks the name as a sequence
 * object.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

import java.util.ArrayList;

public class TCreateSequenceSqlNode extends TParseTreeNode {

    private TObjectName sequenceName = null;
    private ArrayList<TSequenceOption> options = null;
    private TTypeName data_type = null;


    @Override
    public void init(Object name) {
        sequenceName = (TObjectName) name;
        // name must be non-null. Because every overload ends here, the sequence tag is always
        // applied.
        sequenceName.setDbObjectType(EDbObjectType.sequence);
    }

    @Override
    public void init(Object name, Object sequenceOptions) {
        init(name);
        options = (ArrayList<TSequenceOption>) sequenceOptions;
    }

    public TTypeName getData_type() {
        return data_type;
    }

    @Override
    public void init(Object name, Object sequenceOptions, Object dataType) {
        // The data type is stored before delegating, since the smaller overloads never touch it.
        data_type = (TTypeName) dataType;
        init(name, sequenceOptions);
    }

    public ArrayList<TSequenceOption> getOptions() {
        return options;
    }

    public TObjectName getSequenceName() {
        return sequenceName;
    }
}
