/*
 * Keeps a parse's statements in order and acts as a parse tree node for them. Reading through get,
 * the iterator or doParse unwraps a Teradata USING statement into the SQL request it carries,
 * while getRawSql returns the stored element as is. accept visits only the list itself;
 * acceptChildren also walks each statement's children between its own pre- and post-visit.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.teradata.TTeradataUsing;

import java.util.ArrayList;
import java.util.Iterator;

public class TStatementList extends TParseTreeNode implements Iterable<TCustomSqlStatement> {

    @Override
    public Iterator<TCustomSqlStatement> iterator() {
        return(new StatementSetIterator());
    }

    /**
     * Iterates through get, so callers see unwrapped USING statements.
     */
    private class StatementSetIterator implements Iterator
    {
        private int currentIndex = 0;

        @Override
        public boolean hasNext() {
            return currentIndex < size() && size() > 0;
        }

        @Override
        public TCustomSqlStatement next() {
            return get(currentIndex++);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    ArrayList items = new ArrayList();

    public int size(){
        return items.size();
    }

    public void clear(){
        items.clear();
    }

    /**
     * A null statement is logged and dropped; the indexed add below does not check for null.
     */
    public void add(TCustomSqlStatement p){
        if (p == null){
            TBaseType.log("Add null statement to procedure body", 2);
            return;
        }
        items.add(p);
    }

    public void add(int index, TCustomSqlStatement p){
        items.add(index, p);
    }

    public void remove(int index){
        items.remove(index);
    }

    /**
     * For a USING statement, returns its inner SQL request; when that request is null, the error
     * is logged with the start token's line and column, and the USING statement itself is
     * returned.
     */
    public TCustomSqlStatement get(int p){
        TCustomSqlStatement ret = (TCustomSqlStatement)items.get(p);
        if (ret.sqlstatementtype == ESqlStatementType.sstteradatausing) {
            TCustomSqlStatement sqlInside = ((TTeradataUsing)ret).getSqlRequest();
            if (sqlInside == null) {
                TCustomSqlStatement stmt = ret;
                TSourceToken st = stmt.getStartToken();
                String errorMsg = String.format("Statement(%d,%d) prefix with using clause is null, this usually caused by parse error: %s",st.lineNo,st.columnNo,stmt.getErrormessage());
                TBaseType.log(errorMsg,4,st);
            } else {
                ret = sqlInside;
            }
        }

        return ret;
    }

    public TCustomSqlStatement getRawSql(int p){
        return (TCustomSqlStatement)items.get(p);
    }

    @Override
    public void init(Object obj) {
        add((TCustomSqlStatement)obj);
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Parses the unwrapped statements, so a USING wrapper with a request is not parsed itself.
        for(int i=0;i<size();i++){
            get(i).doParseStatement(psql);
        }
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Calls pre- and post-visit on the list only, without descending into the statements.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for(int i=0;i<size();i++){
            get(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
