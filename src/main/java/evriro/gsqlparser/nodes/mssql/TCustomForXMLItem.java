/*
 * Empty base type for the items a FOR XML clause keeps in its list.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TCustomForXMLItem extends TParseTreeNode {

    public TCustomForXMLItem() {
    }
}
