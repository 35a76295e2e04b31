/*
 * Models a parse-tree node that pairs a select statement node with an object name. init fills both
 * fields from its two arguments, and the getters return them.
 */
package evriro.gsqlparser.nodes.bigquery;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TSelectSqlNode;

public class TExportDataSqlNode extends TParseTreeNode {
    private TSelectSqlNode query_statement;
    private TObjectName connectName;


    public TSelectSqlNode getQuery_statement() {
        return query_statement;
    }

    public TObjectName getConnectName() {
        return connectName;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        // Both casts are unchecked, so an argument of another type throws ClassCastException, and
        // a null argument leaves its field null.
        query_statement = (TSelectSqlNode)arg1;
        connectName = (TObjectName)arg2;
    }
}
