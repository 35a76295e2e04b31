package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;

/**
 * An alias: [AS] name [(column, ...)]. The name may come as a name, a quoted constant or a
 * token; toString gives the alias name alone, without AS or the column list.
 */
public class TAliasClause extends TParseTreeNode {

    private TObjectName aliasName;
    private TSourceToken aliasToken;
    private TObjectNameList columns;
    private TSourceToken asToken;
    private boolean teradataNamedAlais = false;

    /** arg1: the alias (TObjectName, TConstant or TSourceToken) */
    @Override
    public void init(Object arg1) {
        if (arg1 instanceof TObjectName) {
            aliasName = (TObjectName) arg1;
        } else if (arg1 instanceof TConstant) {
            aliasToken = ((TConstant) arg1).getValueToken();
            if (aliasToken == null) aliasToken = ((TConstant) arg1).getStartToken();
        } else if (arg1 instanceof TSourceToken) {
            aliasToken = (TSourceToken) arg1;
        }
    }

    /** arg1: the alias (as in init(arg1)); arg2: the column alias list (TObjectNameList) or null */
    @Override
    public void init(Object arg1, Object arg2) {
        init(arg1);
        columns = (TObjectNameList) arg2;
        if (columns != null) {
            for (TObjectName c : columns) c.setDbObjectType(EDbObjectType.column_alias);
        }
    }

    /** the alias as a name; made from the token when the alias was given as one */
    public TObjectName getAliasName() {
        if (aliasName == null && aliasToken != null) {
            aliasName = TObjectName.createObjectName(dbvendor == null ? TGSqlParser.currentDBVendor : dbvendor,
                    EDbObjectType.alias, aliasToken);
        }
        return aliasName;
    }

    public void setAliasName(TObjectName aliasName) {
        this.aliasName = aliasName;
    }

    /** the column aliases of a table alias, t(a, b); null when none */
    public TObjectNameList getColumns() {
        return columns;
    }

    public void setColumns(TObjectNameList columns) {
        this.columns = columns;
    }

    public TSourceToken getAsToken() {
        return asToken;
    }

    public void setAsToken(TSourceToken asToken) {
        this.asToken = asToken;
    }

    public boolean isTeradataNamedAlais() {
        return teradataNamedAlais;
    }

    public void setTeradataNamedAlais(boolean teradataNamedAlais) {
        this.teradataNamedAlais = teradataNamedAlais;
    }

    /** marks the alias name as the given kind of alias (table_alias, column_alias ...) */
    public void setDBObjectToAlias(EDbObjectType type) {
        if (getAliasName() != null) getAliasName().setDbObjectType(type);
    }

    @Override
    public String toString() {
        if (aliasName != null) return aliasName.toString();
        if (aliasToken != null) return aliasToken.toString();
        return super.toString();
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /** the alias names are not column references, so they are not visited */
    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
