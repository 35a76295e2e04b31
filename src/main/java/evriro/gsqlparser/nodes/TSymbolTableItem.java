package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TCustomSqlStatement;

/**
 * An entry of a top statement's symbol table: a kind (9 = parameter or loop index, 10 = declared
 * statement), the statement that declares it, and the declared thing (a statement, a parameter
 * declaration or a name).
 */
public class TSymbolTableItem {

    private final int type;
    private final TCustomSqlStatement stmt;
    private final Object data;

    public TSymbolTableItem(int type, TCustomSqlStatement stmt, Object data) {
        this.type = type;
        this.stmt = stmt;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public TCustomSqlStatement getStmt() {
        return stmt;
    }

    public Object getData() {
        return data;
    }
}
