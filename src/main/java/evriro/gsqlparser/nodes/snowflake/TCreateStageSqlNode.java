/*
 * Holds the parts of a stage creation: the stage name set by init, plus a namespace and a table
 * option list that are filled afterwards through their setters. The setter stores the caller's
 * list itself, so later changes to that list show through getTableOptions.
 */
package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.nodes.TCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

import java.util.ArrayList;

public class TCreateStageSqlNode extends TParseTreeNode {
    private TObjectName stageName;
    private TObjectName nameSpace;


    private ArrayList<TCreateTableOption> tableOptions;

    public void setTableOptions(ArrayList<TCreateTableOption> tableOptions) {
        this.tableOptions = tableOptions;
    }

    public ArrayList<TCreateTableOption> getTableOptions() {
        return tableOptions;
    }

    public TObjectName getStageName() {
        return stageName;
    }

    public TObjectName getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(TObjectName nameSpace) {
        this.nameSpace = nameSpace;
    }

    @Override
    public void init(Object arg1) {
        stageName = (TObjectName) arg1;
    }
}
