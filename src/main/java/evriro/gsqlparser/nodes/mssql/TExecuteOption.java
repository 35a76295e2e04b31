package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * SQL Server EXECUTE AS { CALLER | SELF | OWNER | 'user_name' } of a routine or an EXECUTE.
 */
public class TExecuteOption extends TParseTreeNode {
    public enum EExecuteAsType {caller, self, owner, user}

    private EExecuteAsType executeAsType;
    private TParseTreeNode userName;

    /** arg1: the kind (EExecuteAsType) */
    public void init(Object arg1) {
        executeAsType = (EExecuteAsType) arg1;
    }

    /** arg1: the kind (EExecuteAsType.user); arg2: the user or login name (TConstant or TObjectName) */
    public void init(Object arg1, Object arg2) {
        init(arg1);
        userName = (TParseTreeNode) arg2;
    }

    public EExecuteAsType getExecuteAsType() {
        return executeAsType;
    }

    /** the name of EXECUTE AS 'name'; null for the other kinds */
    public TParseTreeNode getUserName() {
        return userName;
    }
}
