/*
 * Models a VALUES clause in two forms: a TValueRowItemList of row items, or accumulated
 * TResultColumnList rows. An optional list of names can come with either form. Only the
 * result-column rows take part in doParse and child visits.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

import java.util.ArrayList;

public class TValueClause extends evriro.gsqlparser.nodes.TParseTreeNode {

    private TValueRowItemList valueRows = null;
    private TObjectNameList nameList = null;

    public TObjectNameList getNameList() {
        return nameList;
    }

    public TValueRowItemList getValueRows() {
        return valueRows;
    }

    public ArrayList<TResultColumnList> getRows() {
        return rows;
    }

    /**
     * Created eagerly, so getRows never returns null and an empty clause just has no rows.
     */
    private ArrayList<TResultColumnList> rows = new ArrayList<TResultColumnList>();

    public void append(TResultColumnList rng) {
        this.rows.add(rng);
    }

    /**
     * A TResultColumnList is appended rather than assigned, so each such init call adds one more
     * row.
     */
    public void init(Object value) {
        if (value instanceof TValueRowItemList) {
            valueRows = (TValueRowItemList)value;
        }else if (value instanceof TResultColumnList) {
            this.append((TResultColumnList) value);
        }
    }

    /**
     * A null names argument keeps any name list set earlier.
     */
    public void init(Object value, Object names) {
        init(value);
        if (names != null) this.nameList =  (TObjectNameList)names;
    }

    /**
     * Resolves each row in insertion order; valueRows are not parsed here.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation){
        for(TResultColumnList item : rows){
            item.doParse(psql,plocation);
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);

    }

    /**
     * Visits only the rows list, matching doParse; valueRows are not descended into.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        for(int i=0;i<rows.size();i++) rows.get(i).acceptChildren(v);

        v.postVisit(this);
    }

    public void setValueRows(TValueRowItemList valueRows) {
        this.valueRows = valueRows;
    }

    public void setNameList(TObjectNameList nameList) {
        this.nameList = nameList;
    }
}
