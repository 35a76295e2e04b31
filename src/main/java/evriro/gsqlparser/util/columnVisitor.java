package evriro.gsqlparser.util;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.visitors.TColumnNameVisitor;

import java.util.ArrayList;

/**
 * Collects a statement's column names, as TColumnNameVisitor does, into the list it is given.
 */
class columnVisitor extends TColumnNameVisitor {

    private ArrayList<TObjectName> columns = new ArrayList<>();

    void setColumns(ArrayList<TObjectName> columns) {
        this.columns = columns;
    }

    ArrayList<TObjectName> getColumns() {
        for (TObjectName name : getObjectNames()) {
            if (!columns.contains(name)) columns.add(name);
        }
        return columns;
    }
}
