package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TWhereClause;

/**
 * Teradata ABORT | ROLLBACK ['message'] [FROM tables] [WHERE condition].
 */
public class TAbortSqlNode extends TParseTreeNode {
    private String abortMessage;
    private TFromTableList fromTableList;
    private TWhereClause whereClause;

    /** arg1: the message (TConstant or TSourceToken, or null); arg2: FROM tables (TFromTableList or null); arg3: WHERE clause (TWhereClause or null) */
    public void init(Object arg1, Object arg2, Object arg3) {
        if (arg1 != null) abortMessage = arg1.toString();
        fromTableList = (TFromTableList) arg2;
        whereClause = (TWhereClause) arg3;
    }

    /** the message as written, quotes included; null when absent */
    public String getAbortMessage() {
        return abortMessage;
    }

    public TFromTableList getFromTableList() {
        return fromTableList;
    }

    public TWhereClause getWhereClause() {
        return whereClause;
    }
}
