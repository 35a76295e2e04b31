package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A procedural node that can carry a label before it (label: / &lt;&lt;label&gt;&gt;) and after
 * its END, and knows the statement it belongs to.
 */
public class TNodeWithLabel extends TParseTreeNode {

    private TObjectName labelName;
    private TObjectName endlabelName;
    private TCustomSqlStatement parent;

    /** arg1: the label name (TObjectName) */
    @Override
    public void init(Object arg1) {
        if (arg1 instanceof TObjectName) labelName = (TObjectName) arg1;
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    public void setLabelName(TObjectName labelName) {
        this.labelName = labelName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    public void setEndlabelName(TObjectName endlabelName) {
        this.endlabelName = endlabelName;
    }

    public TCustomSqlStatement getParent() {
        return parent;
    }

    public void setParent(TCustomSqlStatement parent) {
        this.parent = parent;
    }

    /** labels are names of their own kind, never columns */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (labelName != null) labelName.setDbObjectType(EDbObjectType.label);
        if (endlabelName != null) endlabelName.setDbObjectType(EDbObjectType.label);
    }
}
