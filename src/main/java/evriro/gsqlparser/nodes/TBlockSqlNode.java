/*
 * Represents a labeled block of declarations, body statements and an optional exception clause.
 * The parser fills the raw statement-list nodes, stmts through init and declareStmts through its
 * setter. doParse then parses them, reparents each resulting statement to this block and copies it
 * into the declareStatements and bodyStatements lists that acceptChildren walks. Declared items
 * are pushed on the top statement's symbol table while the body and exception clause are parsed,
 * then popped. The isParsed flag lets a caller keep doParse from running again.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;

public class TBlockSqlNode extends TNodeWithLabel {

    protected TObjectName outerLabelName = null;

    protected TStatementList declareStatements = null;

    protected TStatementList bodyStatements = null;

    protected TExceptionClause exceptionClause = null;

    private TStatementListSqlNode stmts = null;
    private TStatementListSqlNode declareStmts = null;

    /**
     * When true, doParse returns at once; doParse never sets it itself, so a caller must use
     * setParsed.
     */
    private boolean isParsed = false;

    public void setParsed(boolean parsed) {
        isParsed = parsed;
    }

    public boolean isParsed() {
        return isParsed;
    }

    public void init(Object so) {
        stmts = (TStatementListSqlNode) so;
    }

    public TExceptionClause getExceptionClause() {
        return exceptionClause;
    }

    public void setExceptionClause(TExceptionClause exceptionClause) {
        this.exceptionClause = exceptionClause;
    }

    public TStatementListSqlNode getDeclareStmts() {
        return declareStmts;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public void setStmts(TStatementListSqlNode stmts) {
        this.stmts = stmts;
    }

    public void setDeclareStmts(TStatementListSqlNode declareStmts) {
        this.declareStmts = declareStmts;
    }


    public void setOuterLabelName(TObjectName outerLabelName) {
        this.outerLabelName = outerLabelName;
    }

    public TObjectName getOuterLabelName() {
        return outerLabelName;
    }

    public void setDeclareStatements(TStatementList declareStatements) {
        this.declareStatements = declareStatements;
    }

    /**
     * Creates an empty list on first read, so this getter never returns null, even after
     * setDeclareStatements(null).
     */
    public TStatementList getDeclareStatements() {
        if (declareStatements == null) {
            declareStatements = new TStatementList();
        }
        return declareStatements;
    }

    public void setBodyStatements(TStatementList bodyStatements) {
        this.bodyStatements = bodyStatements;
    }

    public TStatementList getBodyStatements() {
        if (bodyStatements == null) {
            bodyStatements = new TStatementList();
        }
        return bodyStatements;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {

        if (isParsed) return;

        super.doParse(psql, plocation);

        if (declareStmts != null) {
            declareStmts.doParse(psql, plocation);

            for (int i = 0; i < declareStmts.size(); i++) {
                declareStmts.getStatementSqlNode(i).getStmt().setParent(this);
                // Goes through the getter so the list exists on first add; a second doParse run
                // with isParsed still false appends the same statements again.
                getDeclareStatements().add(declareStmts.getStatementSqlNode(i).getStmt());
            }

            // make the declared items visible while the body is parsed
            for (int i = 0; i < declareStmts.size(); i++) {
                // Each push here is matched by one pop after the body and the exception clause are
                // parsed, so both see the declarations.
                psql.getTopStatement().getSymbolTable().push(new TSymbolTableItem(10, psql, declareStmts.getStatementSqlNode(i).getStmt()));
            }
        }

        if (stmts != null) {

            stmts.doParse(psql, plocation);

            for (int i = 0; i < stmts.size(); i++) {
                stmts.getStatementSqlNode(i).getStmt().setParent(this);
                getBodyStatements().add(stmts.getStatementSqlNode(i).getStmt());
            }
        }

        if (exceptionClause != null) {
            exceptionClause.doParse(psql, plocation);
            exceptionClause.setParent(this);
            setExceptionClause(exceptionClause);
        }

        // Pops exactly as many items as were pushed above, returning the symbol table to its depth
        // before this block.
        if (declareStmts != null) {
            for (int i = 0; i < declareStmts.size(); i++) {
                psql.getTopStatement().getSymbolTable().pop();
            }
        }
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Walks the copied statement lists, not the raw stmts and declareStmts nodes, so before
     * doParse fills them only the exception clause is visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        if (getDeclareStatements() != null) {
            if (getDeclareStatements().size() > 0) {
                getDeclareStatements().acceptChildren(v);
            }
        }

        if (getBodyStatements() != null) {
            if (getBodyStatements().size() > 0) {
                getBodyStatements().acceptChildren(v);
            }
        }

        if (exceptionClause != null) {
            exceptionClause.acceptChildren(v);
        }

        v.postVisit(this);
    }
}
