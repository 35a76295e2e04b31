package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;

/**
 * One MySQL table option: name [=] value, such as ENGINE=InnoDB, DEFAULT CHARSET=utf8,
 * AUTO_INCREMENT=10, COMMENT='text'. COMMENT sets the table comment of CREATE TABLE.
 */
public class TMySQLCreateTableOption extends TParseTreeNode {

    private String optionName;
    private TSourceToken valueToken;

    /** name: TSourceToken (or node) of the option name, keywords such as DEFAULT CHARSET joined by the grammar; value: TSourceToken of the value */
    @Override
    public void init(Object name, Object value) {
        optionName = name.toString();
        valueToken = (TSourceToken) value;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOptionValue() {
        return valueToken == null ? null : valueToken.toString();
    }

    public TSourceToken getValueToken() {
        return valueToken;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (psql instanceof TCreateTableSqlStatement && valueToken != null && "COMMENT".equalsIgnoreCase(optionName)) {
            ((TCreateTableSqlStatement) psql).setTableComment(
                    TObjectName.createObjectName(psql.dbvendor, EDbObjectType.comment, valueToken));
        }
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
