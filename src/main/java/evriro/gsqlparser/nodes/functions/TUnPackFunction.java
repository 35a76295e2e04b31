/*
 * Represents an unpack table function that reads from a table reference and carries a list of
 * unpack options. The three-argument init stores the name, the reference and the options. After
 * the inherited parse, doParse turns the reference into a TTable through the enclosing statement
 * and keeps it for getTable.
 */
package evriro.gsqlparser.nodes.functions;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableFunction;

import java.util.ArrayList;

public class TUnPackFunction extends TTableFunction{
    private TFromTable tableRef;
    private ArrayList<TUnpackOption> unpackOptions;

    /**
     * Stays null until doParse has run, so getTable returns null before parsing.
     */
    private TTable table;

    public TTable getTable() {
        return table;
    }

    public TFromTable getTableRef() {
        return tableRef;
    }

    public ArrayList<TUnpackOption> getUnpackOptions() {
        return unpackOptions;
    }

    @Override
    public void init(Object arg1, Object arg2 , Object arg3) {
        functionName = (TObjectName)arg1;
        tableRef = (TFromTable) arg2;
        unpackOptions = (ArrayList<TUnpackOption>) arg3;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation){
        super.doParse(psql, plocation);
        // Must follow super.doParse, since the statement's from-table analysis is applied to
        // tableRef only after the function's own parts are handled.
        table = psql.analyzeFromTable(tableRef,true);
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
