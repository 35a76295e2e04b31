/*
 * Records the view or views named in a drop-view statement and tags each name as a view when init
 * stores it. A single name and a list go to separate fields, and values of other types are
 * ignored.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;

public class TDropViewSqlNode extends TParseTreeNode {
    private TObjectName viewName = null;
    private TObjectNameList viewNameList = null;

    public TObjectName getViewName() {
        return viewName;
    }

    public TObjectNameList getViewNameList() {
        return viewNameList;
    }

    public void init(Object value) {
        if (value instanceof TObjectName) {
            viewName = (TObjectName) value;
            viewName.setDbObjectType(EDbObjectType.view);
        } else if (value instanceof TObjectNameList) {
            viewNameList = (TObjectNameList) value;
            for (int i = 0; i < viewNameList.size(); i++) {
                viewNameList.getObjectName(i).setDbObjectType(EDbObjectType.view);
            }
        }
    }
}
