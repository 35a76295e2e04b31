/*
 * Describes a drop-table statement. It holds the table or tables, which init tags as tables, and
 * also the table kind, the IF EXISTS flag and the cascade or restrict behaviour read from a
 * keyword token.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableKind;
import evriro.gsqlparser.TSourceToken;

public class TDropTableSqlNode extends TParseTreeNode {

    private ETableKind tableKind;

    public void setTableKind(ETableKind tableKind) {
        this.tableKind = tableKind;
    }

    public ETableKind getTableKind() {
        return tableKind;
    }

    private boolean cascade;
    private boolean restrict;

    public boolean isCascade() {
        return cascade;
    }

    public boolean isRestrict() {
        return restrict;
    }

    /**
     * The token text is matched without regard to case, so CASCADE and Cascade both set cascade.
     * Neither flag is ever cleared here, and any other text changes nothing.
     */
    public void setDropBehavior(TSourceToken st) {
        if (st == null) return;

        if (st.toString().equalsIgnoreCase("cascade")) {
            this.cascade = true;
        } else if (st.toString().equalsIgnoreCase("restrict")) {
            this.restrict = true;
        }
    }

    private boolean ifExists;

    public void setIfExists(boolean ifExists) {
        this.ifExists = ifExists;
    }

    public boolean isIfExists() {
        return ifExists;
    }

    public TObjectNameList getTableNameList() {
        return tableNameList;
    }

    private TObjectNameList tableNameList = null;

    // object type 3 marks the names as tables
    public void init(Object value) {
        // A single name is stored in tableName and a list in tableNameList. Values of any other
        // type, null included, change nothing.
        if (value instanceof TObjectName) {
            tableName = (TObjectName) value;
            tableName.setObjectType(3);
        } else if (value instanceof TObjectNameList) {
            tableNameList = (TObjectNameList) value;
            // Each entry is tagged, so getObjectName(i) must return a non-null name for every
            // index below size().
            for (int i = 0; i < tableNameList.size(); i++) {
                tableNameList.getObjectName(i).setObjectType(3);
            }
        }
    }

    private TObjectName tableName;

    public TObjectName getTableName() {
        return tableName;
    }
}
