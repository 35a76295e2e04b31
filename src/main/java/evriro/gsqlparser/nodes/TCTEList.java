/*
 * Ordered list of the CTEs of one WITH clause, with a name lookup that respects source position.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TBaseType;

import java.util.HashMap;

public class TCTEList extends TParseTreeNodeList<TCTE> {

    public HashMap<String,TCTE> cteNames = new HashMap<String,TCTE>();

    /**
     * Scans from the last CTE backwards and returns the nearest one that starts before token
     * position beforeThisPos and whose unquoted name equals cteName ignoring case, or null. With
     * two CTEs named x, a lookup placed after both returns the later one.
     */
    public TCTE searchCTEByName(String cteName, int beforeThisPos) {
        TCTE ret = null;

        for (int i = this.size() - 1; i >= 0; i--) {
            TCTE cte = this.getCTE(i);

            if (cte.getStartToken().posinlist < beforeThisPos) {
                if (cteName.equalsIgnoreCase(TBaseType.getTextWithoutQuoted(cte.getTableName().toString()))) {
                    ret = cte;
                    break;
                }
            }
        }

        return ret;
    }

    public void addCTE(TCTE cte) {
        addElement(cte);
    }

    public TCTE getCTE(int position) {
        if (position < this.size()) {
            return (TCTE) this.elementAt(position);
        } else {
            return null;
        }
    }

    void addParseTreeNode(Object arg1) {
        this.addCTE((TCTE) arg1);
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        for (int i = 0; i < this.size(); i++) {
            this.getCTE(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
