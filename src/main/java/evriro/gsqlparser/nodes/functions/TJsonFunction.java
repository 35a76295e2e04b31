/*
 * Represents a JSON aggregate call. init fixes the type to json_agg_t and stores the name and a
 * result column list. doParse resolves the inherited call parts and then that list. Both visitor
 * entry points report only this node.
 */
package evriro.gsqlparser.nodes.functions;

import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumnList;

public class TJsonFunction extends TFunctionCall {
    private TResultColumnList jsonAggList;

    public TResultColumnList getJsonAggList() {
        return jsonAggList;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The inherited parse runs before the list. jsonAggList is dereferenced without a check,
        // so init must have stored a non-null list.
        super.doParse(psql, plocation);
        jsonAggList.doParse(psql,plocation);
    }

    @Override
    public void init(Object arg1, Object arg2) {
        functionType = EFunctionType.json_agg_t;
        setFunctionName((TObjectName)arg1);
        jsonAggList = (TResultColumnList)arg2;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v ) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
