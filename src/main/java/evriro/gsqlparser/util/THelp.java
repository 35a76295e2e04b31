/*
 * Collects object names from a statement by running a columnVisitor over its children and
 * returning the list that visitor filled.
 */
package evriro.gsqlparser.util;

import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;

import java.util.ArrayList;

public class THelp {
    public static ArrayList<TObjectName> getObjectNames(TCustomSqlStatement sqlStatement) {
        ArrayList<TObjectName> columns = new ArrayList<TObjectName>();
        columnVisitor visitor = new columnVisitor();
        visitor.setColumns(columns);
        sqlStatement.acceptChildren(visitor);
        return visitor.getColumns();
    }
}
