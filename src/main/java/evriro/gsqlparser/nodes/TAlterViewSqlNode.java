/*
 * Collects the parts of an alter-view statement: the view name, the alter option, and one
 * option-specific value such as a new name, properties, partition specs, a query, an owner, a
 * schema or a comment. The parser calls init with one, two or three arguments. The three-argument
 * form runs the two-argument one first, so the option is known before the switch decides which
 * field the third argument fills. View names are tagged with the view object type as they are
 * stored.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EAlterViewOption;
import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.hive.THiveKeyValueProperty;

import java.util.ArrayList;

public class TAlterViewSqlNode extends TParseTreeNode {
    private String comment;

    private TObjectName schemaName;
    private TObjectName ownerName;
    private TObjectName viewName;
    private EAlterViewOption alterViewOption;
    private TObjectName newViewName;
    private TSelectSqlNode selectSqlNode;
    private ArrayList<TPartitionExtensionClause> partitionSpecs;

    private TPTNodeList<THiveKeyValueProperty> tableProperties;

    public String getComment() {
        return comment;
    }

    public TObjectName getSchemaName() {
        return schemaName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    public TSelectSqlNode getSelectSqlNode() {
        return selectSqlNode;
    }

    public ArrayList<TPartitionExtensionClause> getPartitionSpecs() {
        return partitionSpecs;
    }

    public TObjectName getViewName() {
        return viewName;
    }


    /**
     * The name is tagged at once, so a null second argument throws here.
     */
    @Override
    public void init(Object arg1, Object arg2) {
        alterViewOption = (EAlterViewOption) arg1;

        viewName = (TObjectName) arg2;
        viewName.setDbObjectType(EDbObjectType.view);
    }

    /**
     * Sets and tags only the view name; alterViewOption stays null.
     */
    @Override
    public void init(Object arg1) {
        viewName = (TObjectName) arg1;
        viewName.setDbObjectType(EDbObjectType.view);
    }

    public EAlterViewOption getAlterViewOption() {
        return alterViewOption;
    }

    public TObjectName getNewViewName() {
        return newViewName;
    }

    public void setNewViewName(TObjectName newViewName) {
        this.newViewName = newViewName;
    }

    public TPTNodeList<THiveKeyValueProperty> getTableProperties() {
        return tableProperties;
    }

    public void setOwnerName(TObjectName ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Options not listed in the switch drop the third argument, and a null alterViewOption throws
     * NullPointerException at the switch.
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        init(arg1, arg2);
        switch (alterViewOption) {
            case setTableProperties:
                tableProperties = (TPTNodeList<THiveKeyValueProperty>) arg3;
                break;
            case rename:
                newViewName = (TObjectName) arg3;
                // The new name gets the same view tag as the original name.
                newViewName.setDbObjectType(EDbObjectType.view);
                break;
            // Adding and dropping partitions share one field, so only alterViewOption tells the
            // two apart.
            case addPartitionSpecs:
                partitionSpecs = (ArrayList<TPartitionExtensionClause>) arg3;
                break;
            case dropPartitionSpecs:
                partitionSpecs = (ArrayList<TPartitionExtensionClause>) arg3;
                break;
            case asSelect:
                selectSqlNode = (TSelectSqlNode) arg3;
                break;
            case ownerTo:
                ownerName = (TObjectName) arg3;
                break;
            case setSchema:
                schemaName = (TObjectName) arg3;
                break;
            case setComment:
                // Only the token's text is kept, not the token itself.
                comment = ((TSourceToken) arg3).toString();
                break;
        }

    }
}
