/*
 * Holds an ALTER RELATION statement as two lists, alter-table options and table elements, that
 * callers fill through the setters. Nothing in this class reads a parse tree.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TTableElementList;

public class TAlterRelation extends TCustomSqlStatement {

        public TAlterRelation(EDbVendor dbvendor){
            super(dbvendor);
            sqlstatementtype = ESqlStatementType.sstAlterRelation;
        }

    /**
     * These four package-private methods do nothing, and getasprettytext always returns an empty
     * string.
     */
    void buildsql() {
    }

    void clear() {
    }

        String getasprettytext() {
                return "";
        }

        void iterate(TVisitorAbs pvisitor) {
        }

    /**
     * Package-visible and null until set; the getter returns whatever was last passed in.
     */
    TAlterTableOptionList alterTableOptionList = null;

    public TAlterTableOptionList getAlterTableOptionList() {
        return alterTableOptionList;
    }

    public void setAlterTableOptionList(TAlterTableOptionList alterTableOptionList) {
        this.alterTableOptionList = alterTableOptionList;
    }

    private TTableElementList tableElementList = null;

    public TTableElementList getTableElementList() {
        return tableElementList;
    }

    public void setTableElementList(TTableElementList tableElementList) {
        this.tableElementList = tableElementList;
    }
}
