/*
 * Represents a JSON object constructor built from a list of key/value pairs. init stores the name
 * and the list and sets the type to json_object_t. doParse resolves each pair's value against the
 * statement, and both visitor methods stop at this node.
 */
package evriro.gsqlparser.nodes.functions;

import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TJsonObjectKeyValue;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;

public class TJsonObjectFunction extends TFunctionCall {
    private ArrayList<TJsonObjectKeyValue> keyValues;

    public ArrayList<TJsonObjectKeyValue> getKeyValues() {
        return keyValues;
    }

    @Override
    public void init(Object arg1, Object arg2) {
        setFunctionName((TObjectName)arg1);
        // Unchecked generic cast: element types are not verified here, so a wrong element type
        // only fails later, when doParse reads it.
        keyValues = (ArrayList<TJsonObjectKeyValue>)arg2;
        setFunctionType(EFunctionType.json_object_t);
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Only the value side of each pair is parsed, in list order, and the inherited doParse is
        // not called. An empty list parses nothing.
        for (int i = 0 ;i < keyValues.size(); i++){
            keyValues.get(i).getValue().doParse(psql,plocation);
        }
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
