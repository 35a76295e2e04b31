/*
 * Table-function node for a JSON table: init stores the JSON source expression and optionally a
 * column-definition list, setPath records a path as text, and doParse and acceptChildren walk into
 * the source expression but not the column definitions.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

public class TJsonTable extends TTableFunction {

    private TColumnDefinitionList columnDefinitions;
    private TExpression jsonExpression;
    private String path;

    public TJsonTable() {
    }

    public TColumnDefinitionList getColumnDefinitions() {
        return columnDefinitions;
    }

    public void setPath(TSourceToken path) {
        // A null token is ignored, so any path set earlier is kept.
        if (path == null){
            return;
        }
        this.path = path.toString();
    }

    public String getPath() {
        return path;
    }

    public TExpression getJsonExpression() {
        return jsonExpression;
    }

    public void init(Object expression) {
        jsonExpression = (TExpression) expression;
    }

    public void init(Object expression,Object columnDefs) {
        // Reuses the one-argument init so the expression is stored the same way before the column
        // definitions are added.
        init(expression);
        columnDefinitions = (TColumnDefinitionList) columnDefs;
    }

    public void doParse(TCustomSqlStatement sql, ESqlClause location) {
        // Base table-function parsing runs first, then the JSON expression is parsed in the same
        // clause location.
        super.doParse(sql, location);
        if (jsonExpression != null){
            jsonExpression.doParse(sql, location);
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (jsonExpression != null)
            jsonExpression.acceptChildren(v);
        v.postVisit(this);
    }
}
